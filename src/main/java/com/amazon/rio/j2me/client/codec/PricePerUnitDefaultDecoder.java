/*
 * Decodes a PricePerUnit as three required strings read in order: price, count and units. None of
 * them has a presence flag, and count is kept as a string rather than parsed into a number.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PricePerUnit;

import java.io.DataInputStream;
import java.io.IOException;

public class PricePerUnitDefaultDecoder 
   implements Decoder<PricePerUnit> {

   @Override
   public PricePerUnit decode(
      final DataInputStream in, 
      final StreamedResponseListener responseListener) throws IOException {
      final PricePerUnit instance = new PricePerUnit();
      instance.setPrice(
         (String) DefaultDecoder.getStringInstance().decode(in, null));
      instance.setCount(
         (String) DefaultDecoder.getStringInstance().decode(in, null));
      instance.setUnits(
         (String) DefaultDecoder.getStringInstance().decode(in, null));
      return instance;
   }
}
