/*
 * Writes a ProductImagesRequest: first the required ASIN string, then max image dimension, start
 * offset and count in that order. Each number is wrapped in an Integer and written by an integer
 * encoder whose bounds span the full 32-bit signed range.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ProductImagesRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class ProductImagesRequestDefaultEncoder 
   implements Encoder<ProductImagesRequest> {

   @Override
   public void encode(
      final ProductImagesRequest obj, 
      final DataOutputStream out) throws IOException {
      DefaultEncoder.getStringInstance().encode(obj.getAsin(), out);
      DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L).encode(
         new Integer(obj.getMaxImageDimension()), out);
      DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L).encode(
         new Integer(obj.getStartOffset()), out);
      DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L).encode(
         new Integer(obj.getCount()), out);
   }
}
