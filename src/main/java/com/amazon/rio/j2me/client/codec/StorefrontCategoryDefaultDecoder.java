/*
 * Decodes a StorefrontCategory from a binary stream in a fixed order: name, optional description,
 * image URL, optional promotion image URL, optional promotion link, the list of subcategories and
 * a ref marker. Each optional field starts with a boolean that is true when the value is absent.
 * The other fields carry no flag and are always read.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.StorefrontCategory;

import java.io.DataInputStream;
import java.io.IOException;

public class StorefrontCategoryDefaultDecoder implements Decoder<StorefrontCategory> {

    @Override
    public StorefrontCategory decode(DataInputStream in, StreamedResponseListener responseListener) throws IOException {
        StorefrontCategory object = new StorefrontCategory();
        object.setName((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder.getStringInstance())
                .decode(in, null));
        boolean description_isNull = in.readBoolean();
        if (!description_isNull) {
            object.setDescription((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getStringInstance()).decode(in, null));
        }
        object.setImageUrl((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder.getStringInstance())
                .decode(in, null));
        boolean promotionImageUrl_isNull = in.readBoolean();
        if (!promotionImageUrl_isNull) {
            object.setPromotionImageUrl((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getStringInstance()).decode(in, null));
        }
        boolean promotionLink_isNull = in.readBoolean();
        if (!promotionLink_isNull) {
            // The promotion link is a nested UniversalLink handled by its own decoder, read only
            // when its flag is false.
            object.setPromotionLink((com.amazon.rio.j2me.client.services.mShop.UniversalLink) new com.amazon.rio.j2me.client.codec.UniversalLinkDefaultDecoder()
                    .decode(in, null));
        }
        // The subcategory list has no null flag and is decoded element by element with
        // StorefrontSubcategoryDefaultDecoder.
        object.setStorefrontSubcategories((java.util.List<com.amazon.rio.j2me.client.services.mShop.StorefrontSubcategory>) ((Decoder<java.util.List<com.amazon.rio.j2me.client.services.mShop.StorefrontSubcategory>>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getArrayInstance(
                        (Decoder<com.amazon.rio.j2me.client.services.mShop.StorefrontSubcategory>) new com.amazon.rio.j2me.client.codec.StorefrontSubcategoryDefaultDecoder()))
                        .decode(in, null));
        // The ref marker is the last field, so the stream is left positioned right after it for
        // whatever the caller reads next.
        object.setRefMarker((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder.getStringInstance())
                .decode(in, null));
        return (StorefrontCategory) object;
    }
}
