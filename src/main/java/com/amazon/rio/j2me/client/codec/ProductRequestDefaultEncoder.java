/*
 * Writes a ProductRequest to the stream as a fixed sequence of fields, so the order of the writes
 * is the wire layout and moving any write shifts every later field for the reader. Fields that may
 * be null are each preceded by a boolean that is true when the value is absent, and their value is
 * written only when it is present. The ASIN, the three counts, the variation-child flag and the
 * click-stream origin are written with no such flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ProductRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes the <code>ProductRequest</code> objects into <code>DataOutputStream</code>
 */
@SuppressWarnings({"boxing", "unchecked"})
public class ProductRequestDefaultEncoder implements Encoder<ProductRequest>
{

    /**
     * {@inheritDoc}
     *
     * @param value the object to be encoded
     * @param out the output stream of binary data
     * @throws IOException if error occurred during write to output stream
     */
    public void encode(ProductRequest value, DataOutputStream out) throws IOException
    {
        // Required field written first with no presence flag.
        DefaultEncoder.getStringInstance().encode(value.getAsin(), out);
        // The flag is inverted: true means absent. So a null offer id costs a single boolean and
        // no string follows.
        boolean offerIdAbsent = value.getOfferId() == null ? true : false;
        out.writeBoolean(offerIdAbsent);
        if(!offerIdAbsent)
        {
            DefaultEncoder.getStringInstance().encode(value.getOfferId(), out);
        }
        // The three full-range integers are written back to back with no flags, so each must hold
        // a value.
        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(value.getMaxImageDimension(), out);
        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(value.getReviewsCount(), out);
        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(value.getOfferListingsCount(), out);
        boolean variationsModelOverrideAbsent = value.getVariationsModelOverride() == null ? true : false;
        out.writeBoolean(variationsModelOverrideAbsent);
        if(!variationsModelOverrideAbsent)
        {
            // Only a non-null override reaches the enum encoder, and the argument 2 is passed to
            // it unchanged.
            DefaultEncoder.getEnumInstance(2).encode(value.getVariationsModelOverride(), out);
        }
        // Converted to a Boolean object so the shared boolean encoder can take it, and written
        // with no flag.
        DefaultEncoder.getBooleanInstance().encode(value.getVariationChild() ? Boolean.TRUE : Boolean.FALSE, out);
        boolean noPrefetchChildrenAbsent = value.getNoPrefetchChildren() == null ? true : false;
        out.writeBoolean(noPrefetchChildrenAbsent);
        if(!noPrefetchChildrenAbsent)
        {
            DefaultEncoder.getBooleanInstance().encode(value.getNoPrefetchChildren(), out);
        }
        boolean excludeImageAbsent = value.getExcludeImage() == null ? true : false;
        out.writeBoolean(excludeImageAbsent);
        if(!excludeImageAbsent)
        {
            DefaultEncoder.getBooleanInstance().encode(value.getExcludeImage(), out);
        }
        boolean maxSwatchDimensionAbsent = value.getMaxSwatchDimension() == null ? true : false;
        out.writeBoolean(maxSwatchDimensionAbsent);
        if(!maxSwatchDimensionAbsent)
        {
            DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(value.getMaxSwatchDimension(), out);
        }
        // Required string sits between two optional fields; a reader must take it right after the
        // swatch dimension block.
        DefaultEncoder.getStringInstance().encode(value.getClickStreamOrigin(), out);
        // Last field: when the sims count is absent, the stream ends with a true flag.
        boolean simsCountAbsent = value.getSimsCount() == null ? true : false;
        out.writeBoolean(simsCountAbsent);
        if(!simsCountAbsent)
        {
            DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(value.getSimsCount(), out);
        }
    }
}
