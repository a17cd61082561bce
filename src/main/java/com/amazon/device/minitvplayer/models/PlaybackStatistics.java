package com.amazon.device.minitvplayer.models;

import lombok.Builder;
import lombok.Getter;

/**
 * Totals of one playback, sent to the page as JSON.
 */
@Builder
@Getter
public class PlaybackStatistics {
    private final long totalPlayTimeInMs;
    private final long totalRebufferTimeMs;
    private final long totalBandwidthBytes;
}
