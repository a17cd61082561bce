/*
 * Runs one playback at a time. startNewPlayback tears down any earlier playback, then builds a
 * track selector and an ExoPlayer from the page's bundle and binds the player to the view. It also
 * wires listeners, each handed the dispatcher, for player, video, audio, quality, subtitle and
 * speed events. The controllers are public fields tied to the current player; destroy sets them to
 * null, so callers must check for null between playbacks. A TimeDataChangeEventListener with a
 * 1000 ms interval and a main-thread Handler starts with each playback and is stopped by destroy.
 */
package com.amazon.device.minitvplayer.players.exo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.device.minitvplayer.constants.Events;
import com.amazon.device.minitvplayer.dispatcher.GenericEventDispatcher;
import com.amazon.device.minitvplayer.players.exo.audiocontroller.AudioControlEventListener;
import com.amazon.device.minitvplayer.players.exo.audiocontroller.MiniTVExoAudioController;
import com.amazon.device.minitvplayer.players.exo.eventlisteners.ExoPlayerEventListener;
import com.amazon.device.minitvplayer.players.exo.eventlisteners.ExoQualityEventListener;
import com.amazon.device.minitvplayer.players.exo.eventlisteners.ExoSubtitleEventListener;
import com.amazon.device.minitvplayer.players.exo.eventlisteners.ExoVideoListener;
import com.amazon.device.minitvplayer.players.exo.eventlisteners.TimeDataChangeEventListener;
import com.amazon.device.minitvplayer.players.exo.playerstate.ExoPlayerState;
import com.amazon.device.minitvplayer.players.exo.qualitycontrol.MiniTVExoQualityController;
import com.amazon.device.minitvplayer.players.exo.speedcontrol.MiniTVExoSpeedController;
import com.amazon.device.minitvplayer.players.exo.subtitlecontrol.MiniTVExoSubtitleController;
import com.amazon.device.minitvplayer.players.exo.utils.AdLoaderUtils;
import com.amazon.device.minitvplayer.players.exo.utils.ExoPlayerUtils;
import com.amazon.device.minitvplayer.dagger.providers.ExoPlayerComponentProvider;
import com.amazon.device.minitvplayer.dagger.providers.MiniTVPlayerGeneralComponentProvider;
import com.amazon.device.minitvplayer.players.interfaces.Player;
import com.amazon.device.minitvplayer.players.interfaces.PlayerController;
import com.amazon.device.minitvplayer.utils.LogUtil;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.PlaybackStats;
import com.google.android.exoplayer2.analytics.PlaybackStatsListener;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * The native player: one ExoPlayer per playback with its audio, quality, subtitle and speed
 * controllers, whose events go to the host's dispatcher.
 */
public class MiniTVExoPlayer implements Player {
    /**
     * The interval handed to TimeDataChangeEventListener, in milliseconds.
     */
    private static final long TIME_DATA_INTERVAL_MS = 1000;

    /**
     * These fields are filled by the component's inject call in the constructor and are null
     * before it, so injection has to run first.
     */
    @Inject LogUtil logUtil;
    @Inject ExoPlayerUtils exoPlayerUtils;
    @Inject AdLoaderUtils adLoaderUtils;

    /**
     * Each startNewPlayback replaces these. All are null before the first playback and after
     * destroy, and the audio controller also stays null when the bundle does not enable multiple
     * audio languages.
     */
    public SimpleExoPlayer simpleExoPlayer;
    public MiniTVExoAudioController miniTVExoAudioController;
    public MiniTVExoQualityController miniTVExoQualityController;
    public MiniTVExoSubtitleController miniTVExoSubtitleController;
    public MiniTVExoSpeedController miniTVExoSpeedController;

    private final PlayerView playerView;
    private final GenericEventDispatcher eventDispatcher;
    private final ExoPlayerState playerState;
    private final String logTag;
    private PlayerController playerController;
    /**
     * A new listener is made for each playback, but destroy does not clear it. getPlaybackStats
     * therefore still returns the last playback's totals after that playback ends, and returns
     * null only before the first one.
     */
    private PlaybackStatsListener playbackStatsListener;
    private TimeDataChangeEventListener timeDataChangeEventListener;

    public MiniTVExoPlayer(PlayerView playerView, GenericEventDispatcher eventDispatcher) {
        // This must come before logUtil is used on the last line, because the @Inject fields are
        // empty until injected.
        MiniTVPlayerGeneralComponentProvider.getMiniTVPlayerGeneralComponent().inject(this);
        this.playerView = playerView;
        this.eventDispatcher = eventDispatcher;
        // Made once per instance. It reads simpleExoPlayer through this object on every call, so
        // it keeps working across playbacks.
        this.playerState = new ExoPlayerState(this);
        this.logTag = logUtil.makeLogTag(MiniTVExoPlayer.class);
    }

    /**
     * Plays the DASH stream named by "src" from "startTime" (ms), with the bitrate limit, mute,
     * speed, audio and subtitle language the bundle asks for. A playback already running ends
     * first.
     */
    public void startNewPlayback(@NonNull Activity activity, @NonNull Bundle attributes,
            Map<String, Integer> adSchedule, Map<String, Integer> adCreativeIds, List<View> friendlyViews) {
        // Releases any earlier player and its controllers, so two calls in a row leave only the
        // second playback running; when nothing is playing, destroy does nothing.
        destroy();
        // Only a non-empty schedule gets logged; the content plays either way, and the schedule is
        // not passed on.
        if (adLoaderUtils.hasAdSchedule(adSchedule)) {
            logUtil.logw(logTag, "Ads are not supported here; playing the content only");
        }
        // Bundle.getInt gives 0 for a missing maxBitRate, and newTrackSelector turns that into
        // Settings.DEFAULT_MAX_BITRATE; any positive value caps the video bitrate.
        DefaultTrackSelector trackSelector = exoPlayerUtils.newTrackSelector(activity, attributes.getInt("maxBitRate"));
        DefaultTrackSelector.ParametersBuilder preferences = trackSelector.buildUponParameters();
        // getString returns null for a missing key, so an absent language leaves the selector's
        // default in place.
        if (attributes.getString("prefAudioLang") != null) {
            preferences.setPreferredAudioLanguage(attributes.getString("prefAudioLang"));
        }
        if (attributes.getString("subtitleLang") != null) {
            preferences.setPreferredTextLanguage(attributes.getString("subtitleLang"));
        }
        // The preferences are applied before the player exists, so the first track selection
        // already honours them.
        trackSelector.setParameters(preferences);

        simpleExoPlayer = exoPlayerUtils.newPlayer(activity, trackSelector);
        // The view is bound before any listener is added; destroy unbinds it again before
        // releasing the player.
        playerView.setPlayer(simpleExoPlayer);
        simpleExoPlayer.addListener(new ExoPlayerEventListener(eventDispatcher));
        // playerState is added to every new player, so its flows follow the current one.
        simpleExoPlayer.addListener(playerState);
        simpleExoPlayer.addVideoListener(new ExoVideoListener(eventDispatcher));
        // Stats are gathered as an analytics listener. The first argument keeps the event history,
        // and the callback is null, so results are read only through getPlaybackStats.
        playbackStatsListener = new PlaybackStatsListener(true, null);
        simpleExoPlayer.addAnalyticsListener(playbackStatsListener);

        // getBoolean defaults to false, so without this flag there is no audio controller and no
        // audio language events are sent.
        if (attributes.getBoolean("multiAudioLangSupportEnabled")) {
            miniTVExoAudioController = new MiniTVExoAudioController(trackSelector, simpleExoPlayer);
            miniTVExoAudioController.addAudioControlEventListener(new AudioEvents());
            miniTVExoAudioController.prepare();
        }
        // A new quality controller is made per playback, bound to this selector and player. Its
        // prepare sends the load-started event and registers the controller for track changes.
        miniTVExoQualityController = ExoPlayerComponentProvider.getExoPlayerComponent()
                .getQualityControlComponentProvider()
                .getNewQualityController(trackSelector, simpleExoPlayer, new ExoQualityEventListener(eventDispatcher));
        miniTVExoQualityController.prepare();
        // The subtitle controller's prepare registers it both for track changes and as the
        // player's text output.
        miniTVExoSubtitleController = ExoPlayerComponentProvider.getExoPlayerComponent()
                .getSubtitleControlComponentProvider()
                .getNewSubtitleController(trackSelector, simpleExoPlayer, new ExoSubtitleEventListener(eventDispatcher));
        miniTVExoSubtitleController.prepare();
        miniTVExoSpeedController = new MiniTVExoSpeedController(simpleExoPlayer, eventDispatcher);

        simpleExoPlayer.setMediaSource(exoPlayerUtils.newDashMediaSource(attributes.getString("src")));
        // Muting means volume 0; otherwise the volume is 1, which also covers a missing key.
        simpleExoPlayer.setVolume(attributes.getBoolean("shouldMuteOnStart") ? 0f : 1f);
        // This uses containsKey because getFloat returns 0 for a missing key, and a speed of 0
        // would otherwise reach PlaybackParameters. Without the key, the player's default speed
        // stays.
        if (attributes.containsKey("prefPlaybackSpeed")) {
            simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(attributes.getFloat("prefPlaybackSpeed")));
        }
        // Seeking before prepare sets the start position; a missing startTime reads as 0, the
        // start of the stream.
        simpleExoPlayer.seekTo(attributes.getLong("startTime"));
        simpleExoPlayer.prepare();
        // Playback begins on its own once the player is ready, so no separate play call is needed.
        simpleExoPlayer.setPlayWhenReady(true);

        // The Handler uses the main looper, so the periodic work runs on the main thread.
        timeDataChangeEventListener = new TimeDataChangeEventListener(simpleExoPlayer, eventDispatcher,
                TIME_DATA_INTERVAL_MS, new Handler(Looper.getMainLooper()));
        timeDataChangeEventListener.startListening();
        // This event is sent last, once the source, settings and timer are in place, with the src
        // string as its only detail.
        eventDispatcher.dispatch(Events.PLAYER_INITIALIZATION_COMPLETE_EVENT,
                Collections.singletonMap("src", attributes.getString("src")));
    }

    /** The totals of the current playback, or null when nothing was played. */
    public PlaybackStats getPlaybackStats() {
        return playbackStatsListener != null ? playbackStatsListener.getPlaybackStats() : null;
    }

    public ExoPlayerState getPlayerState() {
        return playerState;
    }

    public void setPlayerController(PlayerController playerController) {
        this.playerController = playerController;
    }

    @Override
    public void destroy() {
        // The timer stops first, so it is no longer running when the player is released below.
        if (timeDataChangeEventListener != null) {
            timeDataChangeEventListener.destroy();
            timeDataChangeEventListener = null;
        }
        // Only the audio controller gets a release call; the other controllers are simply dropped
        // along with the player they listen to.
        if (miniTVExoAudioController != null) {
            miniTVExoAudioController.release();
        }
        // The view is unbound before the release, and every step is null-guarded, so destroy can
        // run any number of times.
        if (Objects.nonNull(simpleExoPlayer)) {
            playerView.setPlayer(null);
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
        miniTVExoAudioController = null;
        miniTVExoQualityController = null;
        miniTVExoSubtitleController = null;
        miniTVExoSpeedController = null;
    }

    @Override
    public PlayerController getPlayerController() {
        return playerController;
    }

    /** Audio language events, sent to the host as named events. */
    private class AudioEvents implements AudioControlEventListener {
        @Override
        public void onAudioTrackLoadSuccess(List<String> supportedLanguages) {
            eventDispatcher.dispatch(Events.AUDIO_TRACK_LOAD_SUCCESS,
                    Collections.singletonMap("audioLanguages", supportedLanguages));
        }

        @Override
        public void onAudioTrackLoadFailed(int errorCode, String errorMsg) {
            // This event has two details, so it needs a mutable map; the one-detail events use
            // singletonMap.
            Map<String, Object> details = new HashMap<>();
            details.put("errorCode", errorCode);
            details.put("errorMessage", errorMsg);
            eventDispatcher.dispatch(Events.AUDIO_TRACK_LOAD_FAILED_EVENT, details);
        }

        @Override
        public void onAudioTrackChanged(@NonNull String selectedLanguage) {
            eventDispatcher.dispatch(Events.AUDIO_LANG_TRACK_CHANGED_EVENT,
                    Collections.singletonMap("audioLanguage", selectedLanguage));
        }
    }
}
