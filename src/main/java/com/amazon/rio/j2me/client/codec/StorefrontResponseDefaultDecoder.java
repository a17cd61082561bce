/*
 * Reads a storefront response from a binary stream: first a required list of slots, each decoded
 * by StorefrontSlotDefaultDecoder, then an optional list of strings guarded by a presence flag.
 * The listener argument is not used, and every nested decode receives null instead.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.StorefrontResponse;
import com.amazon.rio.j2me.client.services.mShop.StorefrontSlot;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class StorefrontResponseDefaultDecoder implements
    Decoder<StorefrontResponse> {

  @Override
  public StorefrontResponse decode(DataInputStream in,
      StreamedResponseListener listener)
      throws IOException {
    StorefrontResponse retVal = new StorefrontResponse();
    // The slot list comes first and has no flag, so it is read on every call.
    List<StorefrontSlot> storefrontSlots = (List<StorefrontSlot>)DefaultDecoder.<StorefrontSlot>getArrayInstance(new
     StorefrontSlotDefaultDecoder()).decode(in, null);
    retVal.setStorefrontSlots(storefrontSlots);
    boolean weblabsAbsent = false;
    // A true value means the string list was omitted, so its setter is skipped.
    weblabsAbsent = in.readBoolean();
    if (!weblabsAbsent) {
      List<String> weblabs = (List<String>) DefaultDecoder.<String>getArrayInstance
       (DefaultDecoder.<String>getStringInstance()).decode(in, null);
      retVal.setWeblabs(weblabs);
    }
    return retVal;
  }

}
