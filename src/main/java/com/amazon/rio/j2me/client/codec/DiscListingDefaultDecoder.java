/*
 * Decodes a DiscListing as a title string followed by an array of track listings, each read by
 * TrackListingDefaultDecoder. Neither field has a null flag, and the callback is not used.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.DiscListing;
import com.amazon.rio.j2me.client.services.mShop.TrackListing;

import java.io.DataInputStream;
import java.io.IOException;

public class DiscListingDefaultDecoder implements Decoder<DiscListing> {

    public DiscListing decode(final DataInputStream dataInputStream, final StreamedResponseListener callback)
        throws IOException {
        DiscListing object = new DiscListing();

        Decoder<String> TitleDecoder = DefaultDecoder.<String>getStringInstance();
        String titleValue = TitleDecoder.decode(dataInputStream, null);
        object.setTitle(titleValue);
        // Tracks follow the title directly with no null flag, so every disc listing on the stream
        // carries a track array.
        Decoder<java.util.List<TrackListing>> TracksDecoder = DefaultDecoder.<java.util.List<TrackListing>>getArrayInstance(new TrackListingDefaultDecoder());
        java.util.List<TrackListing> tracksValue = TracksDecoder.decode(dataInputStream, null);
        object.setTracks(tracksValue);
        return object;
    }

}
