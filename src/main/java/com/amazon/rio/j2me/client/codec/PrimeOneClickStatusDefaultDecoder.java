/*
 * Decodes a PrimeOneClickStatus as two required booleans read in order, is-prime then one-click
 * enabled. Neither has a presence flag, so both values come straight from the boolean decoder with
 * no absent case.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PrimeOneClickStatus;

import java.io.DataInputStream;
import java.io.IOException;

public class PrimeOneClickStatusDefaultDecoder 
   implements Decoder<PrimeOneClickStatus> {

   @Override
   public PrimeOneClickStatus decode(
      final DataInputStream in, 
      final StreamedResponseListener responseListener) throws IOException {
      final PrimeOneClickStatus instance = new PrimeOneClickStatus();
      instance.setIsPrime(
         (Boolean) DefaultDecoder.getBooleanInstance().decode(in, null));
      instance.setIsOneClickEnabled(
         (Boolean) DefaultDecoder.getBooleanInstance().decode(in, null));
      return instance;
   }
}
