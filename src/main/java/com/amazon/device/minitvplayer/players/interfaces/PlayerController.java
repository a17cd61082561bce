package com.amazon.device.minitvplayer.players.interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.device.minitvplayer.models.PlaybackStatistics;
import com.amazon.device.minitvplayer.players.exo.viewmanager.ExoViewManager;

import java.util.List;
import java.util.Map;

/**
 * A MiniTV Player Controller interface
 */

public interface PlayerController {

    /**
     * To start new playback with passed parameters via bundle.
     * @param bundle contains bundle parameters to start playback
     * @param bitmapHashMap contains sprite image hashmap, if available
     */
    void startNewPlayback(@NonNull Activity activity, @NonNull Bundle bundle,
                          @NonNull final Map<String, Integer> bitmapHashMap,
                          @NonNull final Map<String, Integer> uiTextResIdMap);

    /**
     * To start new playback with passed parameters via bundle.
     * @param bundle contains bundle parameters to start playback
     * @param bitmapHashMap contains sprite image hashmap, if available
     * @param allSupportedViewsObject to pass the list of UI elements
     */
    void startNewPlayback(@NonNull Activity activity, @NonNull Bundle bundle,
                          @NonNull final Map<String, Integer> bitmapHashMap,
                          @NonNull final Map<String, Integer> uiTextResIdMap,
                          @NonNull List<View> allSupportedViewsObject);
    /**
     * To pause playback
     */
    void pause(@NonNull Activity activity);

    /**
     * To play playback
     */
    void play(@NonNull Activity activity);

    /**
     * To seek playback to given time
     * @param seekTimeInMs to seek playback to
     */
    void seekTo(@NonNull Activity activity, long seekTimeInMs);

    /**
     * To change provided playback language
     * @param language to change playback language
     */
    void changeAudioLanguage(@NonNull Activity activity, String language);

    /**
     * To change provided subtitle language
     * @param subtitle language
     */
    void changeSubtitle(@NonNull Activity activity, String subtitle);

    /**
     * To change bitrate via given resolution
     * @param resolution to change bitrate to display media
     * @param allResolutions available resolutions with player
     */
    void changeQuality(@NonNull Activity activity, int resolution, List<Integer> allResolutions);

    /**
     * To change playback speed
     * @param selectedSpeed to change playback speed to
     */
    void changeSpeed(@NonNull Activity activity, float selectedSpeed);

    /**
     * To mute/un-mute volume
     * @param isMute to mute or not
     */
    void toggleVolume(@NonNull Activity activity, boolean isMute);

    /**
     * Method to destroy player state
     */
    void destroy(@NonNull Activity activity);

    /**
     * To capture playback statistics
     * @return playback statistics
     */
    PlaybackStatistics getPlaybackStats();

    /**
     * To enter picture in picture mode
     */
    void enterPictureInPictureMode(@NonNull Activity activity);

    /**
     * To exit picture in picture mode
     */
    void exitPictureInPictureMode(@NonNull Activity activity);

    /**
     * @return current player state
     */
    PlayerState getPlayerState();


    /**
     * Needed to resize player to correct size in pip mode
     */
    void resizePlayerWindowForPictureInPictureMode(@NonNull final ExoViewManager exoViewManager);

    /**
     * For getting sprite image info
     * @param spriteImageTimeLineUrl url of the sprite image timeline
     */
    void getSpriteImageInfo(@NonNull Activity activity, @NonNull String spriteImageTimeLineUrl);
}
