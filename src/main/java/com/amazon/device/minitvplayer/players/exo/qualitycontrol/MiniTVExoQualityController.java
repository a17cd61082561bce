/*
 * Reports the stream's video qualities once, when tracks first become known, and later narrows
 * track selection on request. prepare must run first: it sends load-started and registers the
 * controller for onTracksChanged. The report holds one entry per video track group, each with one
 * entry per track. A failure (error 1 for no video renderer, error 2 for no groups) leaves the
 * report pending, so a later tracks change tries again.
 */
package com.amazon.device.minitvplayer.players.exo.qualitycontrol;

import com.amazon.device.minitvplayer.players.exo.qualitycontrol.data.QualityControlData;
import com.amazon.device.minitvplayer.players.exo.qualitycontrol.data.QualityTrackGroupData;
import com.amazon.device.minitvplayer.players.exo.qualitycontrol.data.QualityTrackIndexData;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the video qualities of the stream once its tracks are known, and limits playback to the
 * qualities the page chooses (highest bitrate and heights).
 */
public class MiniTVExoQualityController implements Player.EventListener {
    private final DefaultTrackSelector trackSelector;
    private final SimpleExoPlayer simpleExoPlayer;
    private final QualityControlEventListener listener;
    /**
     * Set only after a successful report, so the report goes out at most once per controller.
     */
    private boolean tracksReported;

    public MiniTVExoQualityController(DefaultTrackSelector trackSelector, SimpleExoPlayer simpleExoPlayer,
            QualityControlEventListener listener) {
        this.trackSelector = trackSelector;
        this.simpleExoPlayer = simpleExoPlayer;
        this.listener = listener;
    }

    public void prepare() {
        listener.onQualityTrackLoadStarted();
        simpleExoPlayer.addListener(this);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Once the report is sent, later track changes are ignored, including those caused by
        // changeQuality.
        if (tracksReported) {
            return;
        }
        // This is -1 before the selector has mapped any tracks, or when no renderer handles video.
        int videoRenderer = videoRendererIndex();
        if (videoRenderer < 0) {
            listener.onQualityTrackLoadFailed(1, "No video renderer");
            return;
        }
        // The groups come from the selector's mapping for the video renderer, not from the
        // trackGroups argument, so other track types are left out.
        TrackGroupArray groups = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(videoRenderer);
        List<QualityTrackGroupData> result = new ArrayList<>();
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            List<QualityTrackIndexData> qualities = new ArrayList<>();
            // For example, a group with 360p, 480p and 720p formats gives indexes 0, 1 and 2, in
            // that order.
            for (int t = 0; t < group.length; t++) {
                qualities.add(new QualityTrackIndexData(t, group.getFormat(t)));
            }
            result.add(new QualityTrackGroupData(g, qualities));
        }
        if (result.isEmpty()) {
            listener.onQualityTrackLoadFailed(2, "No video tracks");
            return;
        }
        tracksReported = true;
        listener.onQualityTrackLoadSuccess(result);
    }

    /**
     * Plays only the video tracks whose heights are listed, at no more than the given bitrate.
     */
    public void changeQuality(QualityControlData qualityControlData) {
        int videoRenderer = videoRendererIndex();
        if (videoRenderer < 0) {
            listener.onQualityTrackLoadFailed(1, "No video renderer");
            return;
        }
        TrackGroupArray groups = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(videoRenderer);
        // The first value is a bitrate cap: 800000 caps video at 800000 bps, while 0 or less lifts
        // the cap, including the one set when the selector was built. Earlier overrides are
        // cleared, so each call starts with no forced tracks.
        DefaultTrackSelector.ParametersBuilder parameters = trackSelector.buildUponParameters()
                .setMaxVideoBitrate(qualityControlData.getGroupIndex() > 0 ? qualityControlData.getGroupIndex() : Integer.MAX_VALUE)
                .clearSelectionOverrides(videoRenderer);
        // With no groups or no list, only the bitrate cap changes.
        if (groups.length > 0 && qualityControlData.getQualityTrackIndexes() != null) {
            // Only the first group is searched; tracks in any other group are never forced.
            TrackGroup group = groups.get(0);
            List<Integer> tracks = new ArrayList<>();
            for (int t = 0; t < group.length; t++) {
                // Tracks are matched by format height. For example, the list [480, 720] checked
                // against heights [360, 480, 720, 1080] selects tracks 1 and 2.
                if (qualityControlData.getQualityTrackIndexes().contains(group.getFormat(t).height)) {
                    tracks.add(t);
                }
            }
            // When no height matches, no override is set, and the selector picks freely under the
            // cap.
            if (!tracks.isEmpty()) {
                int[] indexes = new int[tracks.size()];
                for (int i = 0; i < indexes.length; i++) {
                    indexes[i] = tracks.get(i);
                }
                parameters.setSelectionOverride(videoRenderer, groups,
                        new DefaultTrackSelector.SelectionOverride(0, indexes));
            }
        }
        trackSelector.setParameters(parameters);
        // Reported after the parameters are applied, whether or not any track matched.
        listener.onQualityTrackChanged(qualityControlData);
    }

    /**
     * Returns the index of the first renderer whose type is video.
     */
    private int videoRendererIndex() {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            return -1;
        }
        for (int i = 0; i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                return i;
            }
        }
        return -1;
    }
}
