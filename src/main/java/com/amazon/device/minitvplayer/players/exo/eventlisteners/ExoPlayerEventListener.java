/*
 * Translates ExoPlayer callbacks into events on a GenericEventDispatcher, each carried as a
 * string-keyed map. Player state changes are forwarded directly. An error produces both an error
 * event and a wrapped exception. Each timeline change hands the manifest to a scan that turns DASH
 * image representations into thumbnail sprite entries keyed by segment start time. The remaining
 * callbacks are empty, so loading, track, repeat, shuffle, discontinuity, parameter and seek
 * changes send nothing.
 */
package com.amazon.device.minitvplayer.players.exo.eventlisteners;

import com.amazon.device.minitvplayer.constants.Events;
import com.amazon.device.minitvplayer.dagger.providers.MiniTVPlayerGeneralComponentProvider;
import com.amazon.device.minitvplayer.dispatcher.GenericEventDispatcher;
import com.amazon.device.minitvplayer.exceptions.MiniTVPlayerBaseException;
import com.amazon.device.minitvplayer.trickplay.model.SegmentSprite;
import com.amazon.device.minitvplayer.utils.DeviceUtils;
import com.amazon.device.minitvplayer.utils.LogUtil;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ExoPlayerEventListener implements Player.EventListener {

    /**
     * The logger and tag come from the shared general component at construction, so that component
     * must be available before this listener is created.
     */
    private final LogUtil logUtil;
    private final String logTag;

    private final GenericEventDispatcher eventDispatcher;

    public ExoPlayerEventListener(GenericEventDispatcher eventDispatcher) {
        this.logUtil = MiniTVPlayerGeneralComponentProvider.getMiniTVPlayerGeneralComponent().getLogUtil();
        this.logTag = this.logUtil.makeLogTag(ExoPlayerEventListener.class);
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        // Runs on every timeline change, so a sprite event goes out each time, with an empty map
        // when the manifest is not DASH.
        this.extractAndDispatchThumbnailSpriteInformation(manifest);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        logUtil.logd(logTag, String.format("onPlayerStateChanged: playWhenReady : %s playbackState : %s", playWhenReady, playbackState));

        Map<String, Object> eventData = new HashMap<>();
        eventData.put("playWhenReady", playWhenReady);
        eventData.put("playbackState", playbackState);
        this.eventDispatcher.dispatch(Events.PLAYER_STATE_CHANGE_EVENT, eventData);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        DeviceUtils deviceUtils = MiniTVPlayerGeneralComponentProvider.getMiniTVPlayerGeneralComponent().getDeviceUtils();

        final Map<String, Object> eventData = new HashMap<>();
        // The ExoPlaybackException category int is sent as the error code.
        eventData.put("errorCode", error.type);
        eventData.put("errorMessage", error.getMessage());
        eventDispatcher.dispatch(Events.PLAYER_ERROR_EVENT, eventData);

        // A second channel wraps the original error with the device's supported codecs in the
        // message, so exception receivers get codec context alongside the cause.
        eventDispatcher.dispatchException(new MiniTVPlayerBaseException("Exception got raised during playback. Supported codec: " + deviceUtils.getDeviceSupportedCodecs(), error));
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Builds a map from segment start time, as a string, to SegmentSprite and dispatches it. The
     * insertion-ordered map keeps entries in period, adaptation set and segment order. Any
     * exception stops the scan and is logged, and the sprite event for that change is skipped.
     */
    private void extractAndDispatchThumbnailSpriteInformation(Object manifest) {
        try {
            AbstractMap<String, Object> trickPlaySpriteMap = new LinkedHashMap<>();

            if (manifest instanceof DashManifest) {
                DashManifest dashManifest = ((DashManifest) manifest);

                int periodCount = dashManifest.getPeriodCount();

                for (int i = 0; i < periodCount; i++) {
                    Period period = dashManifest.getPeriod(i);
                    // The period duration bounds the segment count and the last segment's
                    // duration.
                    long periodDuration = dashManifest.getPeriodDurationUs(i);

                    for (AdaptationSet adaptationSet : period.adaptationSets) {

                        for (Representation representation : adaptationSet.representations) {
                            String containerMimeType = representation.format.containerMimeType;

                            // Only image-typed representations with individually listed segments
                            // are read as sprite sheets; a null mime type or a single-segment
                            // representation is skipped.
                            if (containerMimeType != null && containerMimeType.startsWith("image") &&
                                    representation instanceof Representation.MultiSegmentRepresentation) {

                                Representation.MultiSegmentRepresentation repImagePr = (Representation.MultiSegmentRepresentation) representation;

                                // The count is narrowed to int. A zero or negative count adds
                                // nothing. Example: first segment number 5 and a count of 3 visit
                                // segments 5, 6 and 7.
                                int segCount = (int) repImagePr.getSegmentCount(periodDuration);
                                long firstSegNum = repImagePr.getFirstSegmentNum();
                                for (long j = firstSegNum; j < firstSegNum + segCount; j++) {
                                    RangedUri rangeUri = repImagePr.getSegmentUrl(j);
                                    // Each segment URL is resolved against the representation's
                                    // base URL.
                                    String imageUrl = rangeUri.resolveUri(representation.baseUrl).toString();
                                    long start = repImagePr.getTimeUs(j);
                                    long duration = repImagePr.getDurationUs(j, periodDuration);

                                    SegmentSprite segment = new SegmentSprite(start, duration, imageUrl);
                                    // When two segments share a start time, the later one replaces
                                    // the earlier value while the key keeps its first position.
                                    trickPlaySpriteMap.put(String.valueOf(start), segment);
                                }
                            }
                        }
                    }
                }
            }

            this.eventDispatcher.dispatch(Events.SPRITE_INFO_UPDATE_EVENT, trickPlaySpriteMap);

        } catch (Exception ex) {
            logUtil.loge(logTag, "Exception during extracting sprite image info from manifest. " + ex.getMessage());
        }
    }
}
