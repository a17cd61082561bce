/*
 * Holds the error code and message reported when audio track information is missing.
 */
package com.amazon.atvin.sambha.exo.audiocontroller.data;

public class AudioLangTrackError {
    public static int PREPARATION_FAILURE_ERROR_CODE = 300;
    public static String PREPARATION_FAILURE_ERROR_MESSAGE = "AudioTrack info is null";
}
