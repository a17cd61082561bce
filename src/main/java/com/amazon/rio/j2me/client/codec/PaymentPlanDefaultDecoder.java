/*
 * Decodes a PaymentPlan from five optional strings in order: payment method id, credit card id,
 * desc, desc2 and gift card amount. Each one is guarded by a boolean. When that boolean is true
 * the field is absent, nothing is read for it and its setter is not called.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PaymentPlan;

import java.io.DataInputStream;
import java.io.IOException;

public class PaymentPlanDefaultDecoder 
   implements Decoder<PaymentPlan> {

   @Override
   public PaymentPlan decode(
      final DataInputStream in, 
      final StreamedResponseListener responseListener) throws IOException {
      final PaymentPlan instance = new PaymentPlan();
      if ( ! in.readBoolean() ) {
         instance.setPaymentMethodId(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      if ( ! in.readBoolean() ) {
         instance.setCreditCardId(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      if ( ! in.readBoolean() ) {
         instance.setDesc(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      if ( ! in.readBoolean() ) {
         instance.setDesc2(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      // The gift card amount is decoded as a string, not a number.
      if ( ! in.readBoolean() ) {
         instance.setGiftCardAmount(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      return instance;
   }
}
