/*
 * Decodes one track listing. Title and track number are required strings read first. Duration and
 * media URL are optional strings, each behind a boolean that is true when the string was left out.
 * For example, a track with no duration but a URL reads title, number, true, false, URL.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.TrackListing;

import java.io.DataInputStream;
import java.io.IOException;

public class TrackListingDefaultDecoder implements Decoder<TrackListing> {
  @Override
  public TrackListing decode(DataInputStream in,
      StreamedResponseListener listener)
      throws IOException {
    TrackListing retVal = new TrackListing();
    String title = (String)DefaultDecoder.getStringInstance().decode(in, null);
    retVal.setTitle(title);
    String trackNumber = (String)DefaultDecoder.getStringInstance().decode(in, null);
    retVal.setTrackNumber(trackNumber);
    boolean durationAbsent = in.readBoolean();
    if (!durationAbsent) {
      String duration = (String)DefaultDecoder.getStringInstance().decode(in, null);
      retVal.setDuration(duration);
    }
    boolean mediaUrlAbsent = in.readBoolean();
    if (!mediaUrlAbsent) {
      String mediaUrl = (String)DefaultDecoder.getStringInstance().decode(in, null);
      retVal.setMediaUrl(mediaUrl);
    }
    return retVal;
  }
}
