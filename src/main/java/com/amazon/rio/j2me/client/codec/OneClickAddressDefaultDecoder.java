/*
 * Reads a OneClickAddress as two required parts in fixed order: an address from
 * AddressDefaultDecoder, then a list of payment methods from an array decoder wrapping
 * PaymentMethodDefaultDecoder. Neither part has a presence flag, so the sender must write both.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.OneClickAddress;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class OneClickAddressDefaultDecoder 
   implements Decoder<OneClickAddress> {

   @Override
   public OneClickAddress decode(
      final DataInputStream in, 
      final StreamedResponseListener responseListener) throws IOException {
      final OneClickAddress instance = new OneClickAddress();
      instance.setAddress(
         new AddressDefaultDecoder().decode(in, null));
      instance.setPaymentMethod(
         (List) DefaultDecoder.getArrayInstance(
            new PaymentMethodDefaultDecoder()
         ).decode(in, null)
      );
      return instance;
   }
}
