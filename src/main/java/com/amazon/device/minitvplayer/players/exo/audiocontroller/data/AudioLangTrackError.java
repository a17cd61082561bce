/*
 * Code and message the loader task reports when it finds no non-empty audio renderer.
 */
package com.amazon.device.minitvplayer.players.exo.audiocontroller.data;

public class AudioLangTrackError {

    public static String PREPARATION_FAILURE_ERROR_MESSAGE = "AudioTrack info is null";
    public static int PREPARATION_FAILURE_ERROR_CODE = 300;

}
