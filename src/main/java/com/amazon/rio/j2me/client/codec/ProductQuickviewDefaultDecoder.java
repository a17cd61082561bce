/*
 * Decodes a ProductQuickview from a required basic product from BasicProductInfoDefaultDecoder,
 * then four optional fields, each behind a flag where true means absent. The optional fields are
 * the basic offer, a product description read as one key-value pair, a list of video clips and a
 * caption string.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ProductQuickview;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class ProductQuickviewDefaultDecoder 
   implements Decoder<ProductQuickview> {

   @Override
   public ProductQuickview decode(
      final DataInputStream in, 
      final StreamedResponseListener responseListener) throws IOException {
      final ProductQuickview instance = new ProductQuickview();
      instance.setBasicProduct(
         new BasicProductInfoDefaultDecoder().decode(in, null));
      if ( ! in.readBoolean() ) {
         instance.setBasicOffer(
            new BasicOfferListingDefaultDecoder().decode(in, null));
      }
      if ( ! in.readBoolean() ) {
         // The description is a single KeyValuePair, not a list, so no array decoder wraps it.
         instance.setProductDescription(
            new KeyValuePairDefaultDecoder().decode(in, null));
      }
      if ( ! in.readBoolean() ) {
         instance.setVideoClips(
            (List) DefaultDecoder.getArrayInstance(
               new VideoClipDefaultDecoder()
            ).decode(in, null)
         );
      }
      if ( ! in.readBoolean() ) {
         instance.setCaption(
            (String) DefaultDecoder.getStringInstance().decode(in, null));
      }
      return instance;
   }
}
