/*
 * Holds one video file entry: a duration string, a bit rate and a media URL, all through plain
 * accessors.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class VideoFile {
    private String duration;
    /**
     * Primitive int, so it defaults to 0 when never set.
     */
    private int bitRate;
    private String mediaUrl;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
