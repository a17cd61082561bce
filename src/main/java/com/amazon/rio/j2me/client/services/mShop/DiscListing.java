/*
 * Groups a title string with a list of TrackListing entries; the list is stored and returned by
 * reference and is null until setTracks runs.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class DiscListing {
    private String title;
    private List<TrackListing> tracks;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TrackListing> getTracks() {
        return tracks;
    }

    public void setTracks(List<TrackListing> tracks) {
        this.tracks = tracks;
    }
}
