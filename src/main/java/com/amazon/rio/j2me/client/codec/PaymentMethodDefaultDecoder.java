/*
 * Decodes a PaymentMethod from eleven optional strings in fixed order: brand, card id, issuer,
 * method, month, name, number, year, then gift card amount, currency and display. Each string is
 * preceded by a presence flag where true means absent.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PaymentMethod;

import java.io.DataInputStream;
import java.io.IOException;

public class PaymentMethodDefaultDecoder
   implements Decoder<PaymentMethod> {

   @Override
   public PaymentMethod decode(
      final DataInputStream in,
      final StreamedResponseListener responseListener)
      throws IOException {
      final PaymentMethod instance = new PaymentMethod();
      // Each field's decoder comes from DefaultDecoder and is given a null listener, and the
      // responseListener argument is not used.
      if ( !in.readBoolean() ) {
         instance.setBrand(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      if ( !in.readBoolean() ) {
         instance.setCardId(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      if ( !in.readBoolean() ) {
         instance.setIssuer(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      if ( !in.readBoolean() ) {
         instance.setMethod(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      if ( !in.readBoolean() ) {
         // Month and year arrive as strings, not integers, so no range check is applied to them
         // here.
         instance.setMonth(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      if ( !in.readBoolean() ) {
         instance.setName(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      if ( !in.readBoolean() ) {
         instance.setNumber(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      if ( !in.readBoolean() ) {
         instance.setYear(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      if ( !in.readBoolean() ) {
         // The three gift card fields follow the card fields, so a reader that skips one flag
         // misaligns every field after it.
         instance.setGcAmount(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      if ( !in.readBoolean() ) {
         instance.setGcCurrency(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      if ( !in.readBoolean() ) {
         instance.setGcDisplay(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      return instance;
   }
}
