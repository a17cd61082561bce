/*
 * Describes one track as four strings: title, track number, duration and media URL.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class TrackListing {
    private String title;
    /**
     * Kept as a string, like duration, so neither value is parsed or range-checked here.
     */
    private String trackNumber;
    private String duration;
    private String mediaUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrackNumber() {
        return trackNumber;
    }

    public void setTrackNumber(String trackNumber) {
        this.trackNumber = trackNumber;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
