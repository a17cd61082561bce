/*
 * Decodes a VariationProductInfo, mixing required fields read directly with optional ones preceded
 * by a boolean null flag. The order is: asin, variation attributes, optional offers summary,
 * optional list price, images count, and optional basic offer. Variation attributes are an integer
 * array read with the bounds -1 and 254 passed to the integer decoder, while images count uses the
 * full int range -2147483648 to 2147483647. Nested offers are read by their own decoders, which
 * must consume exactly their own bytes for the next field to line up.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.VariationProductInfo;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Default decoder for {@link com.amazon.rio.j2me.client.services.mShop.VariationProductInfo} object.
 */
public class VariationProductInfoDefaultDecoder 
implements 
    Decoder<VariationProductInfo> 
{
    public VariationProductInfo decode(DataInputStream stream, StreamedResponseListener listener) throws IOException {
        VariationProductInfo entity = new VariationProductInfo();
        boolean isNull;
        // asin
        entity.setAsin((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        // variationAttributes
        entity.setVariationAttributes((java.util.List) (DefaultDecoder.getArrayInstance(DefaultDecoder.getIntegerInstance(-1, 254)).decode(stream, null)));
        // offersSummary
        isNull = stream.readBoolean();
        // A true flag skips the whole nested offers summary, so the next byte read is the list
        // price flag.
        if (!isNull) {
            entity.setOffersSummary((com.amazon.rio.j2me.client.services.mShop.OffersSummary) 
            (new OffersSummaryDefaultDecoder().decode(stream, null)));
        }
        // listPrice
        isNull = stream.readBoolean();
        if (!isNull) {
            entity.setListPrice((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        }
        // imagesCount
        entity.setImagesCount((java.lang.Integer) (DefaultDecoder.getIntegerInstance(-2147483648, 2147483647).decode(stream, null)));
        // basicOffer
        isNull = stream.readBoolean();
        // The basic offer is the last field, so a true flag here ends the read.
        if (!isNull) {
            entity.setBasicOffer((com.amazon.rio.j2me.client.services.mShop.BasicOfferListing) 
            (new BasicOfferListingDefaultDecoder().decode(stream, null)));
        }
        return entity;
    }
}
