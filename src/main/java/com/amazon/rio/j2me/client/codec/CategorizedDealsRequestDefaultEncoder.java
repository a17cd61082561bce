/*
 * Encodes five optional request settings, three flags and two integer dimensions, in a fixed
 * order. Every field follows the same pattern: first a boolean that is true when the value is
 * null, then the value itself only when it is present. A request with all five settings null
 * therefore produces five true booleans and nothing else.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CategorizedDealsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class CategorizedDealsRequestDefaultEncoder implements Encoder<CategorizedDealsRequest> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(final CategorizedDealsRequest value, final DataOutputStream outputStream) throws IOException {
        // The marker is written even when the value is present, so the reader can always take one
        // boolean before deciding whether a value follows; dropping it would misalign every later
        // field.
        final boolean isOnlyActiveNull = (value.getOnlyActive() == null);
        outputStream.writeBoolean(isOnlyActiveNull);
        if (!isOnlyActiveNull) {
            DefaultEncoder.getBooleanInstance().encode(value.getOnlyActive(), outputStream);
        }

        final boolean isShowVariationsNull = (value.getShowVariations() == null);
        outputStream.writeBoolean(isShowVariationsNull);
        if (!isShowVariationsNull) {
            DefaultEncoder.getBooleanInstance().encode(value.getShowVariations(), outputStream);
        }

        final boolean isMaxSwatchDimensionNull = (value.getMaxSwatchDimension() == null);
        outputStream.writeBoolean(isMaxSwatchDimensionNull);
        if (!isMaxSwatchDimensionNull) {
            // The bounds span the whole int range, so any Integer dimension is passed through as
            // is.
            DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(value.getMaxSwatchDimension(), outputStream);
        }

        final boolean isMaxImageDimensionNull = (value.getMaxImageDimension() == null);
        outputStream.writeBoolean(isMaxImageDimensionNull);
        if (!isMaxImageDimensionNull) {
            DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(value.getMaxImageDimension(), outputStream);
        }

        final boolean isNoPrefetchChildrenNull = (value.getNoPrefetchChildren() == null);
        outputStream.writeBoolean(isNoPrefetchChildrenNull);
        if (!isNoPrefetchChildrenNull) {
            DefaultEncoder.getBooleanInstance().encode(value.getNoPrefetchChildren(), outputStream);
        }
    }

}
