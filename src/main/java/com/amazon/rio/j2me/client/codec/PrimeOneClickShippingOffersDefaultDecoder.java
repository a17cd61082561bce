/*
 * Decodes PrimeOneClickShippingOffers from a required list of shipping offers, each element
 * decoded by ShippingOfferDefaultDecoder. An optional note string follows, behind a flag where
 * true means absent. The list has no flag, so the sender must write it even when it has no
 * elements.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PrimeOneClickShippingOffers;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class PrimeOneClickShippingOffersDefaultDecoder 
   implements Decoder<PrimeOneClickShippingOffers> {

   @Override
   public PrimeOneClickShippingOffers decode(
      final DataInputStream in, 
      final StreamedResponseListener responseListener) throws IOException {
      final PrimeOneClickShippingOffers instance = new PrimeOneClickShippingOffers();
      instance.setShippingOffers(
         (List) DefaultDecoder.getArrayInstance(
         new ShippingOfferDefaultDecoder()).decode(in, null));
      if ( ! in.readBoolean() ) {
         instance.setNote(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      return instance;
   }
}
