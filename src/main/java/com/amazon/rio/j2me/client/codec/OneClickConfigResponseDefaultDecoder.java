/*
 * Decodes a OneClickConfigResponse from a required boolean status, then four optional fields in
 * exact order: device name, address, payment method and shipping speed. Each optional field starts
 * with a flag read by readBoolean, where true means absent and false means the value follows.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.OneClickConfigResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class OneClickConfigResponseDefaultDecoder 
   implements Decoder<OneClickConfigResponse> {

   @Override
   public OneClickConfigResponse decode(
      final DataInputStream in, 
      final StreamedResponseListener responseListener) throws IOException {
      final OneClickConfigResponse instance = new OneClickConfigResponse();
      instance.setOneClickStatus(
         (Boolean) DefaultDecoder.getBooleanInstance().decode(in, null));
      // The reads must keep the sender's write order, since swapping two blocks would misread
      // every later byte.
      if ( ! in.readBoolean() ) {
         instance.setDeviceName(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      if ( ! in.readBoolean() ) {
         instance.setAddress(
            new AddressDefaultDecoder().decode(in, null));
      }
      if ( ! in.readBoolean() ) {
         instance.setPaymentMethod(
            new PaymentMethodDefaultDecoder().decode(in, null));
      }
      if ( ! in.readBoolean() ) {
         instance.setShippingSpeed(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      return instance;
   }
}
