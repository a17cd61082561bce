/*
 * Implements PlayerController by handing each request to MiniTVExoPlayer, its audio, subtitle,
 * quality and speed controllers, the picture-in-picture controller or the trickplay controller.
 * Most command methods log the request, return at once when the activity is null, and otherwise
 * post the work with runOnUiThread, so the player is touched only on the UI thread. Null checks on
 * the player or sub-controller run inside the posted block, and failures are only logged because
 * these methods return nothing. getPlaybackStats(), getPlayerState(), exitPictureInPictureMode()
 * and resizePlayerWindowForPictureInPictureMode() run directly on the caller's thread.
 */
package com.amazon.device.minitvplayer.players.exo.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.minitvplayer.dagger.providers.MiniTVPlayerGeneralComponentProvider;
import com.amazon.device.minitvplayer.models.PlaybackStatistics;
import com.amazon.device.minitvplayer.players.exo.MiniTVExoPlayer;
import com.amazon.device.minitvplayer.players.exo.pictureinpicture.PictureInPictureController;
import com.amazon.device.minitvplayer.players.exo.playerstate.ExoPlayerState;
import com.amazon.device.minitvplayer.players.exo.qualitycontrol.data.QualityControlData;
import com.amazon.device.minitvplayer.players.exo.viewmanager.ExoViewManager;
import com.amazon.device.minitvplayer.players.interfaces.PlayerController;
import com.amazon.device.minitvplayer.players.interfaces.PlayerState;
import com.amazon.device.minitvplayer.trickplay.MiniTVExoTrickplayController;
import com.amazon.device.minitvplayer.utils.LogUtil;
import com.google.android.exoplayer2.analytics.PlaybackStats;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ExoPlayerController implements PlayerController
{
    //Utils used by this class
    private final LogUtil logUtil;
    private final String logTag;

    //ExoPlayer Instances
    private final MiniTVExoPlayer miniTVExoPlayer;
    /**
     * Given at construction and returned as is by getPlayerState(); nothing else here reads it.
     */
    private final ExoPlayerState playerState;
    /**
     * Used only by getSpriteImageInfo().
     */
    private final MiniTVExoTrickplayController miniTVExoTrickplayController;

    //Picture in Picture Instance
    private final PictureInPictureController pictureInPictureController;

    /**
     * The four collaborators are stored as given with no null checks; a null miniTVExoPlayer leads
     * to the logged errors inside each posted action rather than an exception here.
     */
    public ExoPlayerController(MiniTVExoPlayer miniTVExoPlayer,
                               PictureInPictureController pictureInPictureController,
                               ExoPlayerState playerState,
                               MiniTVExoTrickplayController miniTVExoTrickplayController)
    {
        this.logUtil = MiniTVPlayerGeneralComponentProvider.getMiniTVPlayerGeneralComponent()
            .getLogUtil();
        this.logTag = logUtil.makeLogTag(ExoPlayerController.class);

        this.miniTVExoPlayer = miniTVExoPlayer;
        this.pictureInPictureController = pictureInPictureController;
        this.playerState = playerState;
        this.miniTVExoTrickplayController = miniTVExoTrickplayController;
    }

    @Override
    public void play(Activity activity)
    {
        logUtil.logd(logTag, "Received Play Request");

        // The activity is needed to reach its UI thread, so with a null activity nothing is posted
        // and the request is dropped after logging.
        if(Objects.isNull(activity))
        {
            logUtil.loge(logTag, "Couldn't invoke play as activity passed is null");
            return;
        }

        //Executing in UI thread of activity
        activity.runOnUiThread(() -> {
            // Checked inside the posted block, so it reflects the player when the UI thread runs
            // the action, not when the request was made.
            if(isPlayerInitialized())
            {
                // With playWhenReady true the player plays as soon as it is ready, so a request
                // made while buffering takes effect once buffering ends.
                miniTVExoPlayer.simpleExoPlayer.setPlayWhenReady(true);
            }
            else
            {
                logUtil.loge(logTag, "Couldn't invoke play as player is not initialized");
            }
        });
    }

    @Override
    public void pause(Activity activity)
    {
        logUtil.logd(logTag, "Received Pause Request");

        if(Objects.isNull(activity))
        {
            logUtil.loge(logTag, "Couldn't invoke pause as activity passed is null");
            return;
        }

        //Executing in UI thread of activity
        activity.runOnUiThread(() -> {
            if(isPlayerInitialized())
            {
                // Clearing playWhenReady stops playback but keeps the current position for a later
                // play().
                miniTVExoPlayer.simpleExoPlayer.setPlayWhenReady(false);
            }
            else
            {
                logUtil.loge(logTag, "Couldn't invoke pause as player is not initialized");
            }
        });
    }

    @Override
    public void enterPictureInPictureMode(Activity activity)
    {
        logUtil.logd(logTag, "Received picture in picture mode Request");

        if(Objects.isNull(activity))
        {
            logUtil.loge(logTag, "Couldn't invoke pause as activity passed is null");
            return;
        }

        //Executing in UI thread of activity
        activity.runOnUiThread(() ->
            pictureInPictureController.enterPictureInPictureMode(activity)
        );
    }

    @Override
    public void exitPictureInPictureMode(Activity activity)
    {
        // Runs on the calling thread, and the activity goes to the picture-in-picture controller
        // without the null check and posting used by enterPictureInPictureMode().
        pictureInPictureController.exitPictureInPictureMode(activity);
    }

    @Override
    public void resizePlayerWindowForPictureInPictureMode(ExoViewManager defaultExoViewManager)
    {
        // Called directly with the view manager given; no activity or player is involved.
        defaultExoViewManager.setView(0, 0,
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void seekTo(Activity activity, long positionMs)
    {
        logUtil.logd(logTag, "Received SeekTo Request");

        if(Objects.isNull(activity))
        {
            logUtil.loge(logTag, "Couldn't invoke seekTo as activity passed is null");
            return;
        }

        //Executing in UI thread of activity
        activity.runOnUiThread(() -> {
            if(isPlayerInitialized())
            {
                // positionMs goes to ExoPlayer unchanged; no range check is done here.
                miniTVExoPlayer.simpleExoPlayer.seekTo(positionMs);
            }
            else
            {
                logUtil.loge(logTag, "Couldn't invoke seekTo as player is not initialized");
            }
        });
    }

    @Override
    public void destroy(Activity activity)
    {
        logUtil.logd(logTag, "Received Destroy Request");

        if(Objects.isNull(activity))
        {
            logUtil.loge(logTag, "Couldn't invoke destroy as activity passed is null");
            return;
        }

        //Executing in UI thread of activity
        activity.runOnUiThread(() -> {
            // Only miniTVExoPlayer is checked, not its simpleExoPlayer, since the whole teardown
            // is handed to miniTVExoPlayer.destroy().
            if (Objects.nonNull(miniTVExoPlayer))
            {
                miniTVExoPlayer.destroy();
            }
            else
            {
                logUtil.loge(logTag, "Couldn't invoke destroy as miniTVExoPlayer is null");
            }
        });
    }

    @Override
    public void startNewPlayback(Activity activity, Bundle drmMetadata,
        Map<String, Integer> contentAnalyticsData, Map<String, Integer> customAnalyticsData)
    {
        // Passes a new empty list, so this form hides no views and each call gets its own list.
        startNewPlayback(activity, drmMetadata, contentAnalyticsData, customAnalyticsData,
            new ArrayList<>());
    }

    @Override
    public void startNewPlayback(Activity activity, Bundle drmMetadata,
        Map<String, Integer> contentAnalyticsData, Map<String, Integer> customAnalyticsData,
        List<View> viewsToBeHidden)
    {
        logUtil.logd(logTag, "Received startNewPlayback Request");

        if(Objects.isNull(activity))
        {
            logUtil.loge(logTag, "Couldn't invoke startNewPlayback as activity passed is null");
            return;
        }

        //Executing in UI thread of activity
        activity.runOnUiThread(() -> {
            if (Objects.nonNull(miniTVExoPlayer))
            {
                // The bundle, maps and view list are captured by reference in the lambda, so the
                // player receives the caller's own objects when the UI thread runs the block.
                miniTVExoPlayer.startNewPlayback(activity, drmMetadata, contentAnalyticsData,
                    customAnalyticsData, viewsToBeHidden);
            }
            else
            {
                logUtil.loge(logTag, "Couldn't invoke startNewPlayback as miniTVExoPlayer object" +
                    " is null");
            }
        });
    }

    @Override
    public void toggleVolume(Activity activity, boolean state)
    {
        logUtil.logd(logTag, "Received ToggleVolume Request");

        if(Objects.isNull(activity))
        {
            logUtil.loge(logTag, "Couldn't invoke toggleVolume as activity passed is null");
            return;
        }

        //Executing in UI thread of activity; true mutes, false restores full volume
        float volume = state ? 0.0F : 1.0F;
        // volume is computed before posting so the lambda captures an effectively final value.
        activity.runOnUiThread(() -> {
            if(isPlayerInitialized())
            {
                miniTVExoPlayer.simpleExoPlayer.setVolume(volume);
            }
            else
            {
                logUtil.loge(logTag, "Couldn't invoke toggleVolume as player is not initialized");
            }
        });
    }

    @Override
    public void changeAudioLanguage(Activity activity, String audioLanguage)
    {
        logUtil.logd(logTag,
            String.format("Received changeAudioLanguage Request for %s", audioLanguage));

        if(Objects.isNull(activity))
        {
            logUtil.loge(logTag, "Couldn't invoke changeLanguage as activity passed is null");
            return;
        }

        //Executing in UI thread of activity
        activity.runOnUiThread(() -> {
            // The audio controller is looked up when the block runs; its changeLanguage() rejects
            // a null code and otherwise sets the preferred audio language on the track selector,
            // and MiniTVAudioChangeListener reports the result through onAudioTrackChanged() once
            // the audio selection actually changes.
            if(Objects.isNull(miniTVExoPlayer)
                || Objects.isNull(miniTVExoPlayer.miniTVExoAudioController))
            {
                logUtil.loge(logTag, "Couldn't invoke changeLanguage due to null resources ");
                return;
            }
            // The boolean result is dropped, so a rejected language shows only in the audio
            // controller's log.
            miniTVExoPlayer.miniTVExoAudioController.changeLanguage(audioLanguage);
        });
    }

    @Override
    public void changeSubtitle(Activity activity, String subtitleLanguage)
    {
        logUtil.logd(logTag,
            String.format("Received changeSubtitle Request for %s", subtitleLanguage));

        if(Objects.isNull(activity))
        {
            logUtil.loge(logTag, "Couldn't invoke changeSubtitle as activity passed is null");
            return;
        }

        //Executing in UI thread of activity
        activity.runOnUiThread(() -> {
            if(Objects.isNull(miniTVExoPlayer)
                || Objects.isNull(miniTVExoPlayer.miniTVExoSubtitleController))
            {
                logUtil.loge(logTag, "Couldn't invoke changeSubtitle due to null resources ");
                return;
            }
            // subtitleLanguage is passed on unchanged.
            miniTVExoPlayer.miniTVExoSubtitleController.changeSubtitle(subtitleLanguage);
        });
    }

    @Override
    public void changeQuality(Activity activity, int initBitrate, List<Integer> bitrateList)
    {
        logUtil.logd(logTag, "Received changeQuality Request");

        if(Objects.isNull(activity))
        {
            logUtil.loge(logTag, "Couldn't invoke changeQuality as activity passed is null");
            return;
        }

        //Executing in UI thread of activity
        QualityControlData qualityControlData = new QualityControlData(initBitrate, bitrateList);
        // The QualityControlData is built on the caller's thread, so only that one object, holding
        // the caller's bitrate list, is captured by the lambda.
        activity.runOnUiThread(() -> {
            if(Objects.isNull(miniTVExoPlayer)
                || Objects.isNull(miniTVExoPlayer.miniTVExoQualityController))
            {
                logUtil.loge(logTag, "Couldn't invoke changeQuality due to null resources ");
                return;
            }
            miniTVExoPlayer.miniTVExoQualityController.changeQuality(qualityControlData);
        });
    }

    @Override
    public void changeSpeed(Activity activity, float speed)
    {
        logUtil.logd(logTag, "Received changeSpeed request for " + speed);

        if(Objects.isNull(activity))
        {
            logUtil.loge(logTag, "Couldn't invoke changeSpeed as activity passed is null");
            return;
        }

        //Executing in UI thread of activity
        activity.runOnUiThread(() -> {
            if(Objects.isNull(miniTVExoPlayer)
                || Objects.isNull(miniTVExoPlayer.miniTVExoSpeedController))
            {
                logUtil.loge(logTag, "Couldn't invoke changeSpeed due to null resources");
                return;
            }
            // speed is passed on unchanged; no range check is done here.
            miniTVExoPlayer.miniTVExoSpeedController.changeSpeed(speed);
        });
    }

    @Override
    public PlaybackStatistics getPlaybackStats()
    {
        logUtil.logd(logTag, "Received getPlaybackStats request");

        PlaybackStatistics playbackStatistics = null;

        // When there is no player or it has no stats yet, the method returns null, so callers must
        // handle a null result.
        if(Objects.nonNull(miniTVExoPlayer) && Objects.nonNull(miniTVExoPlayer.getPlaybackStats()))
        {
            // For example, 1200 ms spent in state 6 and 300 ms in state 8 give totalRebufferTimeMs
            // 1500.
            PlaybackStats playbackStats = miniTVExoPlayer.getPlaybackStats();
            //Rebuffer time is the sum of playback states 6 and 8
            long totalRebufferTimeMs = playbackStats
                .getPlaybackStateDurationMs(6)
                + playbackStats.getPlaybackStateDurationMs(8);

            // Total play time comes from getTotalPlayTimeMs() and bandwidth from the
            // totalBandwidthBytes field, both taken from the same PlaybackStats read above.
            playbackStatistics = PlaybackStatistics.builder()
                .totalPlayTimeInMs(playbackStats.getTotalPlayTimeMs())
                .totalRebufferTimeMs(totalRebufferTimeMs)
                .totalBandwidthBytes(playbackStats.totalBandwidthBytes)
                .build();
        }

        return playbackStatistics;
    }

    @Override
    public PlayerState getPlayerState()
    {
        // Returns the same ExoPlayerState instance that was passed to the constructor.
        return playerState;
    }

    private boolean isPlayerInitialized()
    {
        // Used by play, pause, seekTo and toggleVolume, which act on simpleExoPlayer directly; the
        // other actions check the sub-controller they call instead.
        return Objects.nonNull(miniTVExoPlayer) && Objects.nonNull(miniTVExoPlayer.simpleExoPlayer);
    }

    @Override
    public void getSpriteImageInfo(Activity activity, String baseUrl) {
        logUtil.logd(logTag, "Received getSpriteImageInfo Request");

        if(Objects.isNull(activity))
        {
            logUtil.loge(logTag, "Couldn't invoke getSpriteImageInfo as activity passed is null");
            return;
        }

        // This action does not use miniTVExoPlayer; baseUrl is handed to the trickplay controller
        // unchanged on the UI thread.
        activity.runOnUiThread(() -> {
            miniTVExoTrickplayController.getSpriteImageInfo(baseUrl);
        });
    }
}
