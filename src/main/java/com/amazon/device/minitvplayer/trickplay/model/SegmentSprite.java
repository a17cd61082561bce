package com.amazon.device.minitvplayer.trickplay.model;

/**
 * One thumbnail sprite of the stream: from when (µs), for how long (µs), and its image URL.
 */
public class SegmentSprite {
    private final long startTimeUs;
    private final long durationUs;
    private final String imageUrl;

    public SegmentSprite(long startTimeUs, long durationUs, String imageUrl) {
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.imageUrl = imageUrl;
    }

    public long getStartTimeUs() {
        return startTimeUs;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
