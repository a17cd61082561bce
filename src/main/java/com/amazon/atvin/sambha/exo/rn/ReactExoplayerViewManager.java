/*
 * Creates one ExoPlayer per player view that script mounts and maps script's properties onto it.
 * createViewInstance builds the player, its track selector and an audio controller, stores the
 * controller in the view's tag, and hooks the player callbacks to ExoPlayerEventDispatcher. The
 * property setters and onDropViewInstance later get the player back from the view and the
 * controller from the tag. Audio language events flow through AudioEvents to
 * AudioControlEventDispatcher, and the dispatch calls carry no view identity.
 */
package com.amazon.atvin.sambha.exo.rn;

import androidx.annotation.NonNull;

import com.amazon.atvin.sambha.exo.audiocontroller.AudioControlEventListener;
import com.amazon.atvin.sambha.exo.eventdispatchers.AudioControlEventDispatcher;
import com.amazon.atvin.sambha.exo.eventdispatchers.ExoPlayerEventDispatcher;
import com.amazon.atvin.sambha.utils.LogUtil;
import com.amazon.device.minitvplayer.players.exo.audiocontroller.MiniTVExoAudioController;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

/**
 * The miniTV player element of script: an ExoPlayer view whose properties (src, paused, muted,
 * seekTo, audioLanguage) script sets, and whose player and audio events go to script through
 * ExoPlayerEventDispatcher and AudioControlEventDispatcher.
 */
public class ReactExoplayerViewManager extends SimpleViewManager<PlayerView> {
    /**
     * Script mounts the element under this name, so changing it breaks script that uses it.
     */
    public static final String NAME = "MiniTVExoPlayerView";
    private static final String TAG = LogUtil.makeLogTag(ReactExoplayerViewManager.class);

    /**
     * The application context, used for the player and the track selector; the view itself is
     * built with the themed context.
     */
    private final ReactApplicationContext reactContext;

    public ReactExoplayerViewManager(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected PlayerView createViewInstance(ThemedReactContext themedReactContext) {
        final PlayerView playerView = new PlayerView(themedReactContext);
        // The same selector goes to both the player and the audio controller, so language changes
        // act on the tracks this player uses.
        final DefaultTrackSelector trackSelector = new DefaultTrackSelector(reactContext);
        final SimpleExoPlayer player = new SimpleExoPlayer.Builder(reactContext).setTrackSelector(trackSelector).build();
        // There are no built-in controls, so playback is driven only by the script properties.
        playerView.setUseController(false);
        playerView.setPlayer(player);
        // The stream's audio languages, and each change of language, go to script.
        final MiniTVExoAudioController audioController = new MiniTVExoAudioController(trackSelector, player);
        audioController.addAudioControlEventListener(new AudioEvents());
        audioController.prepare();
        // setAudioLanguage and onDropViewInstance find the controller through this tag, so any
        // other use of the view's tag would break both.
        playerView.setTag(audioController);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // A state event is sent on every state change. onIsPlayingChanged also sends one,
                // so a single transition can produce two state events.
                ExoPlayerEventDispatcher.sendPlayerStateChangeEvent(player.isPlaying(), playbackState, now());
                if (playbackState == Player.STATE_READY) {
                    ExoPlayerEventDispatcher.sendPlayerLoadSuccessEvent(now());
                    // The duration is a negative unset value until the media reports it, so only
                    // positive durations are sent.
                    if (player.getDuration() > 0) {
                        ExoPlayerEventDispatcher.sendTotalDurationEvent(player.getDuration(), now());
                    }
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                ExoPlayerEventDispatcher.sendPlayerStateChangeEvent(isPlaying, player.getPlaybackState(), now());
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                LogUtil.loge(TAG, "Playback failed", error);
                // error.type is ExoPlaybackException's category number and is passed on as the
                // event's code.
                ExoPlayerEventDispatcher.sendPlayerErrorEvent(error.type, error.getMessage(), now());
            }

            @Override
            public void onRenderedFirstFrame() {
                ExoPlayerEventDispatcher.sendRenderFirstFrameEvent(now());
            }
        });
        // Sent once per created view, before any src is set.
        ExoPlayerEventDispatcher.sendPlayerInitializationCompleteEvent(now());
        return playerView;
    }

    @ReactProp(name = "src")
    public void setSrc(PlayerView playerView, String uri) {
        SimpleExoPlayer player = player(playerView);
        // A null src keeps the current media rather than clearing it.
        if (uri == null || player == null) {
            return;
        }
        // The media type (DASH manifest, progressive file) is found from the uri.
        player.setMediaItem(MediaItem.fromUri(uri));
        // prepare starts loading; setting src again replaces the media item and loads it again.
        player.prepare();
        ExoPlayerEventDispatcher.sendPlayerLoadStartEvent(now());
    }

    /**
     * When script removes the prop, React applies the default true, so the player pauses.
     */
    @ReactProp(name = "paused", defaultBoolean = true)
    public void setPaused(PlayerView playerView, boolean paused) {
        SimpleExoPlayer player = player(playerView);
        if (player != null) {
            player.setPlayWhenReady(!paused);
        }
    }

    @ReactProp(name = "muted")
    public void setMuted(PlayerView playerView, boolean muted) {
        SimpleExoPlayer player = player(playerView);
        if (player != null) {
            player.setVolume(muted ? 0f : 1f);
            // Script sees the volume as a percentage, 0 or 100, matching the gain of 0f or 1f that
            // was just set.
            ExoPlayerEventDispatcher.sendVolumeChanged(muted ? 0 : 100, now());
        }
    }

    @ReactProp(name = "audioLanguage")
    public void setAudioLanguage(PlayerView playerView, String language) {
        // A null language is ignored, and the tag check skips views whose tag holds no controller.
        if (playerView.getTag() instanceof MiniTVExoAudioController && language != null) {
            ((MiniTVExoAudioController) playerView.getTag()).changeLanguage(language);
        }
    }

    @ReactProp(name = "seekTo")
    public void setSeekTo(PlayerView playerView, double positionMs) {
        SimpleExoPlayer player = player(playerView);
        // Negative positions are ignored. The double is truncated to whole milliseconds, so 1500.9
        // seeks to 1500.
        if (player != null && positionMs >= 0) {
            player.seekTo((long) positionMs);
        }
    }

    @Override
    public void onDropViewInstance(PlayerView playerView) {
        // The audio controller is released before the player it was built on.
        if (playerView.getTag() instanceof MiniTVExoAudioController) {
            ((MiniTVExoAudioController) playerView.getTag()).release();
        }
        SimpleExoPlayer player = player(playerView);
        if (player != null) {
            player.release();
            // Clearing the player makes player() return null, so setters on a dropped view do
            // nothing.
            playerView.setPlayer(null);
        }
        ExoPlayerEventDispatcher.sendPlayerDestroyedEvent(now());
    }

    private static SimpleExoPlayer player(PlayerView playerView) {
        Player player = playerView.getPlayer();
        // Returns null both when no player is set and when the player is another Player type, so
        // each setter's single null check covers both cases.
        return player instanceof SimpleExoPlayer ? (SimpleExoPlayer) player : null;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /** Audio language events of the player, sent to script. */
    private static final class AudioEvents implements AudioControlEventListener,
            com.amazon.device.minitvplayer.players.exo.audiocontroller.AudioControlEventListener {
        /**
         * The class implements the library's listener, which the controller calls, as well as the
         * script player's own copy; each callback forwards its arguments unchanged.
         */
        @Override
        public void onAudioTrackLoadSuccess(List<String> supportedLanguages) {
            AudioControlEventDispatcher.sendAudioTrackLoadData(supportedLanguages);
        }

        @Override
        public void onAudioTrackLoadFailed(int errorCode, String errorMsg) {
            AudioControlEventDispatcher.sendAudioTrackLoadFailEvent(errorCode, errorMsg);
        }

        @Override
        public void onAudioTrackChanged(@NonNull String selectedLanguage) {
            AudioControlEventDispatcher.sendAudioTrackChangeEvent(selectedLanguage);
        }
    }
}
