package com.amazon.device.minitvplayer.players.exo.audiocontroller;

import android.os.Handler;

import com.amazon.device.minitvplayer.dagger.providers.ExoPlayerComponentProvider;
import com.amazon.device.minitvplayer.dagger.providers.MiniTVPlayerGeneralComponentProvider;
import com.amazon.device.minitvplayer.players.exo.audiocontroller.provider.AudioControlComponentProvider;
import com.amazon.device.minitvplayer.utils.LogUtil;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.Objects;

/**
 * Entry point for managing the audio track of the player.
 * <p>
 * prepare() registers a MiniTVAudioChangeListener on the player and starts loading
 * the audio languages. AudioControlEventListener is invoked when the languages are
 * loaded (onAudioTrackLoadSuccess), when loading fails (onAudioTrackLoadFailed) and
 * when the selected audio language changes (onAudioTrackChanged).
 * <p>
 * changeLanguage(Language) sets the preferred audio language of the track selector.
 * The supported languages are delivered through onAudioTrackLoadSuccess().
 * <p>
 * addAudioControlEventListener() registers the listener and has to be called before
 * prepare().
 */
public class MiniTVExoAudioController {
    private final LogUtil logUtil;
    private final String logTag;

    private DefaultTrackSelector trackSelector;
    private SimpleExoPlayer simpleExoPlayer;
    private MiniTVAudioChangeListener miniTVAudioChangeListener;

    private Handler handler;
    private Runnable trackLoaderTask;
    private AudioControlEventListener audioControlEventListener;
    private AudioControlComponentProvider audioControlComponentProvider;

    public MiniTVExoAudioController(DefaultTrackSelector defaultTrackSelector,
                                    SimpleExoPlayer simpleExoPlayer) {
        this.audioControlComponentProvider =
                ExoPlayerComponentProvider.getExoPlayerComponent().getAudioControlComponentProvider();
        this.logUtil = MiniTVPlayerGeneralComponentProvider.getMiniTVPlayerGeneralComponent().getLogUtil();
        this.logTag = logUtil.makeLogTag(MiniTVExoAudioController.class);

        this.trackSelector = defaultTrackSelector;
        this.simpleExoPlayer = simpleExoPlayer;
    }

    /**
     * This method will create the AudioChangeListener Instance
     * and add it into ExoPlayer for loading the audios and changing
     * the audios inside ExoPlayer UI
     */
    public void prepare() {
        logUtil.logw(logTag, "Audio Controller Preparation Started");

        // Needs addAudioControlEventListener to have been called first. Otherwise nothing is
        // registered, no callback ever fires, and only an error is logged.
        if (isValid()) {
            // Detach the listener and loader task of an earlier preparation before replacing them
            release();
            //Prepare and add miniTVAudioChangeListener and start the audio loader task
            miniTVAudioChangeListener =
                    audioControlComponentProvider.getNewAudioChangeListener(audioControlEventListener);
            handler = audioControlComponentProvider.getNewHandler();
            // The loader task hands its result to this same listener instance, which then reports
            // later language changes.
            simpleExoPlayer.addListener(miniTVAudioChangeListener);
            Runnable miniTVAudioLoaderTask = audioControlComponentProvider.
                    getNewMiniTVAudioLoaderTask(handler, trackSelector, simpleExoPlayer, miniTVAudioChangeListener);
            trackLoaderTask = miniTVAudioLoaderTask;
            // A zero delay still defers the first attempt to the handler's looper rather than
            // running it inline.
            handler.postDelayed(miniTVAudioLoaderTask, 0);
        } else {
            logUtil.loge(logTag, "Audio Controller Preparation failed ");
        }
    }

    /**
     * Removes the listener from the player and stops the loader task; called when the player is
     * released.
     */
    public void release() {
        if (miniTVAudioChangeListener != null) {
            simpleExoPlayer.removeListener(miniTVAudioChangeListener);
        }
        if (handler != null && trackLoaderTask != null) {
            handler.removeCallbacks(trackLoaderTask);
        }
    }

    /**
     * True only when the player, the track selector and the event listener are all set.
     */
    boolean isValid() {
        return Objects.nonNull(simpleExoPlayer) &&
                Objects.nonNull(trackSelector) &&
                Objects.nonNull(audioControlEventListener);
    }

    /**
     * Only null is rejected. Any other string is passed to the track selector unchecked.
     */
    boolean isRequestValid(String iso639Code) {
        return Objects.nonNull(iso639Code);
    }

    /**
     * Change Language Request Java API to request for the language change
     *
     * @param iso639Code audio language code
     */

    public boolean changeLanguage(String iso639Code) {
        logUtil.logw(logTag, "changeLanguage Request");

        //Assert language code
        if (!isRequestValid(iso639Code)) {
            logUtil.loge(logTag, "changeLanguage Request NotValid");
            return false;
        }

        //Create ParameterBuilder object for building the selected language parameters
        DefaultTrackSelector.ParametersBuilder parameters = trackSelector.buildUponParameters()
                .setPreferredAudioLanguage(iso639Code);
        trackSelector.setParameters(parameters);
        return true;
    }

    /**
     * This method can be used for Adding the AudioControlEventListener object to catch the
     * events like onAudioTrackLoadSuccess or onAudioTrackLoadFailed or onAudioTrackChanged
     *
     * @param audioControlEventListener listener with the 3 methods onAudioTrackLoadSuccess(),
     *                                  onAudioTrackLoadFailed() and onAudioTrackChanged()
     */
    public void addAudioControlEventListener(AudioControlEventListener audioControlEventListener) {
        this.audioControlEventListener = audioControlEventListener;
    }
}
