/*
 * Holds one shared default for the maximum bitrate, set to 1850000.
 */
package com.amazon.device.minitvplayer.constants;

public class Settings {

    public static int DEFAULT_MAX_BITRATE = 1850000;
}
