/*
 * Names the event strings for subtitle, audio, quality, playback speed, player and trickplay
 * notifications as public static String fields. Each value is identical to its field name, so code
 * can match on the string alone. Nothing here dispatches events; the class only holds the shared
 * keys.
 */
package com.amazon.device.minitvplayer.constants;

public class Events {

    /* Subtitle tracks */
    public static String SUBTITLE_TRACK_LOAD_SUCCESS_EVENT = "SUBTITLE_TRACK_LOAD_SUCCESS_EVENT";

    public static String SUBTITLE_TRACK_LOAD_FAILED_EVENT = "SUBTITLE_TRACK_LOAD_FAILED_EVENT";

    public static String SUBTITLE_TRACK_CHANGED_EVENT = "SUBTITLE_TRACK_CHANGED_EVENT";

    public static String SUBTITLE_TEXT_CHANGED_EVENT = "SUBTITLE_TEXT_CHANGED_EVENT";

    /* Audiotracks */
    public static String AUDIO_TRACK_LOAD_SUCCESS = "AUDIO_TRACK_LOAD_SUCCESS";

    /**
     * Unlike AUDIO_TRACK_LOAD_SUCCESS above, this key ends in _EVENT, so listeners must match each
     * exact string rather than assume a common suffix.
     */
    public static String AUDIO_TRACK_LOAD_FAILED_EVENT = "AUDIO_TRACK_LOAD_FAILED_EVENT";

    public static String AUDIO_LANG_TRACK_CHANGED_EVENT = "AUDIO_LANG_TRACK_CHANGED_EVENT";

    /* Quality tracks */

    public static String QUALITY_TRACK_LOAD_SUCCESS_EVENT = "QUALITY_TRACK_LOAD_SUCCESS_EVENT";

    public static String QUALITY_TRACK_LOAD_FAILED_EVENT = "QUALITY_TRACK_LOAD_FAILED_EVENT";

    public static String QUALITY_TRACK_CHANGED_EVENT = "QUALITY_TRACK_CHANGED_EVENT";


    /* Playback speed */

    public static String PLAYBACK_SPEED_CHANGED_SUCCESS = "PLAYBACK_SPEED_CHANGED_SUCCESS";

    /**
     * A speed change reports its outcome through this success and failed pair, and none of the
     * three speed keys carry the _EVENT suffix.
     */
    public static String PLAYBACK_SPEED_CHANGED_FAILED = "PLAYBACK_SPEED_CHANGED_FAILED";

    public static String PLAYBACK_SPEED_CONTROLLER_LOAD_SUCCESS = "PLAYBACK_SPEED_CONTROLLER_LOAD_SUCCESS";

    /* Player internal events */


    public static String PLAYER_ADS_LOADED_EVENT = "PLAYER_ADS_LOADED_EVENT";

    public static String PLAYER_INITIALIZATION_COMPLETE_EVENT = "PLAYER_INITIALIZATION_COMPLETE_EVENT";

    public static String PLAYER_STATE_CHANGE_EVENT = "PLAYER_STATE_CHANGE_EVENT";

    public static String PLAYER_VOLUME_CHANGED_EVENT = "PLAYER_VOLUME_CHANGED_EVENT";

    /**
     * Paired with the next key to mark the switch from content into an ad and back again.
     */
    public static String PLAYER_VIDEO_TO_AD_TRANSITION_EVENT = "PLAYER_VIDEO_TO_AD_TRANSITION_EVENT";

    public static String PLAYER_AD_TO_VIDEO_TRANSITION_EVENT = "PLAYER_AD_TO_VIDEO_TRANSITION_EVENT";

    public static String PLAYER_RENDER_FIRST_FRAME_EVENT = "PLAYER_RENDER_FIRST_FRAME_EVENT";

    public static String PLAYER_TIME_DATA_CHANGE_EVENT = "PLAYER_TIME_DATA_CHANGE_EVENT";

    public static String PLAYER_ERROR_EVENT = "PLAYER_ERROR_EVENT";

    public static String PLAYER_NEW_AD_EVENT = "PLAYER_NEW_AD_EVENT";

    public static String PLAYER_AD_LOADED_EVENT = "PLAYER_AD_LOADED_EVENT";

    /**
     * This key and the next three track progress through one ad: first quartile, midpoint, third
     * quartile, then completion.
     */
    public static String PLAYER_AD_FIRST_QUARTILE_EVENT = "PLAYER_AD_FIRST_QUARTILE_EVENT";

    public static String PLAYER_AD_MIDPOINT_EVENT = "PLAYER_AD_MIDPOINT_EVENT";

    public static String PLAYER_AD_THIRD_QUARTILE_EVENT = "PLAYER_AD_THIRD_QUARTILE_EVENT";

    public static String PLAYER_AD_PLAYBACK_COMPLETE_EVENT = "PLAYER_AD_PLAYBACK_COMPLETE_EVENT";

    public static String PLAYER_TOTAL_DURATION_EVENT = "PLAYER_TOTAL_DURATION_EVENT";

    /* Trickplay */
    public static String SPRITE_INFO_UPDATE_EVENT = "SPRITE_INFO_UPDATE_EVENT";

    public static String TRICKPLAY_SPRITE_DATA_UPDATE_EVENT = "TRICKPLAY_SPRITE_DATA_UPDATE_EVENT";
}
