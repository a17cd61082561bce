/*
 * One track of a group: its index within the group and its ExoPlayer Format, from which each
 * getter reads one field.
 */
package com.amazon.device.minitvplayer.players.exo.qualitycontrol.data;

import com.google.android.exoplayer2.Format;

/**
 * One video quality of the stream, read from its format.
 */
public class QualityTrackIndexData {
    /**
     * The track's position in its group; changeQuality forces tracks by these positions.
     */
    private final int index;
    private final Format format;

    public QualityTrackIndexData(int index, Format format) {
        this.index = index;
        this.format = format;
    }

    public int getIndex() {
        return index;
    }

    /**
     * In bits per second; ExoPlayer uses Format.NO_VALUE when the bitrate is unknown.
     */
    public int getBandwidth() {
        return format.bitrate;
    }

    public String getCodecs() {
        return format.codecs;
    }

    public int getHeight() {
        return format.height;
    }

    public String getId() {
        return format.id;
    }

    public int getWidth() {
        return format.width;
    }

    public String getMimeType() {
        return format.sampleMimeType;
    }
}
