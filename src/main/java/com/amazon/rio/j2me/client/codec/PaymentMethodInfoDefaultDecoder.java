/*
 * Decodes a PaymentMethodInfo: the payment method id and name are read with no condition. Header
 * details, header and instructions follow, each behind a boolean flag where true means absent.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PaymentMethodInfo;

import java.io.DataInputStream;
import java.io.IOException;

public class PaymentMethodInfoDefaultDecoder 
   implements Decoder<PaymentMethodInfo> {

   @Override
   public PaymentMethodInfo decode(
      final DataInputStream in, 
      final StreamedResponseListener responseListener) throws IOException {
      final PaymentMethodInfo instance = new PaymentMethodInfo();
      // No flag comes before these two strings, so the sender must write them, and an
      // absent-marker byte here would be read as string data.
      instance.setPaymentMethodId(
         (String) DefaultDecoder.getStringInstance().decode(in, null));
      instance.setName(
         (String) DefaultDecoder.getStringInstance().decode(in, null));
      if ( ! in.readBoolean() ) {
         instance.setHeaderDetails(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      if ( ! in.readBoolean() ) {
         instance.setHeader(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      if ( ! in.readBoolean() ) {
         instance.setInstructions(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      return instance;
   }
}
