/*
 * Runs on the Handler created for one MiniTVExoAudioController.prepare() call, which posts it with
 * no delay; from then on it reposts itself until the player is outside an ad and has mapped track
 * info. For each preparation it reports once, to that preparation's MiniTVAudioChangeListener,
 * which keeps the AudioTrackInfo so its onTracksChanged() can read the audio renderer's selection.
 * The controller's release() ends the polling by removing this runnable from the same handler.
 */
package com.amazon.device.minitvplayer.players.exo.audiocontroller;

import android.os.Handler;

import com.amazon.device.minitvplayer.players.exo.audiocontroller.data.AudioLangTrackError;
import com.amazon.device.minitvplayer.players.exo.audiocontroller.data.AudioTrackInfo;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.NonNull;

/**
 * Polls every second until no ad is playing and mapped track info is available, then
 * looks for the first non-empty audio renderer and collects the languages of its track
 * groups. The resulting AudioTrackInfo (renderer index, TrackGroupArray, supported
 * languages) is passed to onAudioTrackLoadSuccess() of MiniTVAudioChangeListener, or
 * onAudioTrackLoadFailed() is called if no audio renderer was found.
 */
public class MiniTVAudioLoaderTask implements Runnable {
    private Handler mHandler;
    private SimpleExoPlayer simpleExoPlayer;
    private DefaultTrackSelector defaultTrackSelector;
    private MiniTVAudioChangeListener miniTVAudioChangeListener;

    public MiniTVAudioLoaderTask(Handler mHandler, DefaultTrackSelector defaultTrackSelector,
                                 SimpleExoPlayer simpleExoPlayer, MiniTVAudioChangeListener miniTVAudioChangeListener) {
        this.mHandler = mHandler;
        this.defaultTrackSelector = defaultTrackSelector;
        this.simpleExoPlayer = simpleExoPlayer;
        this.miniTVAudioChangeListener = miniTVAudioChangeListener;
    }

    @Override
    public void run() {
        // Both conditions must hold; if either fails nothing is reported and the same check runs
        // again a second later.
        if (!simpleExoPlayer.isPlayingAd() && Objects.nonNull(defaultTrackSelector.getCurrentMappedTrackInfo())) {
            AudioTrackInfo audioTrackInfo = getAudioTrackInfo();
            if (Objects.nonNull(audioTrackInfo)) {
                miniTVAudioChangeListener.onAudioTrackLoadSuccess(audioTrackInfo);
            } else {
                // A missing audio renderer is reported once as a failure and the task is not
                // posted again.
                miniTVAudioChangeListener.onAudioTrackLoadFailed(AudioLangTrackError.PREPARATION_FAILURE_ERROR_CODE,
                        AudioLangTrackError.PREPARATION_FAILURE_ERROR_MESSAGE);
            }
            // No need to handle the callback functions once find the track
            mHandler.removeCallbacks(this);
        } else {
            // The loop has no retry limit; it ends only when a result is reported or when
            // release() removes the pending callback.
            mHandler.postDelayed(this, 1000);
        }
    }

    AudioTrackInfo getAudioTrackInfo() {
        AudioTrackInfo audioTrackInfo = null;
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                defaultTrackSelector.getCurrentMappedTrackInfo();
        // The null check in the loop condition covers a call with no mapped track info, which then
        // returns null; the first renderer of audio type with at least one group wins, e.g.
        // renderers video(0), audio(1), audio(2) give index 1.
        for (int i = 0; Objects.nonNull(mappedTrackInfo) && i < mappedTrackInfo.getRendererCount(); i++) {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
            if (trackGroups.length != 0 && simpleExoPlayer.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                return new AudioTrackInfo(i, trackGroups, getAudioLanguages(trackGroups));
            }
        }
        return audioTrackInfo;
    }

    List<String> getAudioLanguages(@NonNull TrackGroupArray trackGroupArray) {
        List<String> langList = new ArrayList<String>();
        for (int groupIndex = 0; groupIndex < trackGroupArray.length; groupIndex++) {
            TrackGroup trackGroup = trackGroupArray.get(groupIndex);
            for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                String language = trackGroup.getFormat(trackIndex).language;
                if (!langList.contains(language)) {
                    langList.add(language);
                }
            }
        }
        return langList;
    }
}
