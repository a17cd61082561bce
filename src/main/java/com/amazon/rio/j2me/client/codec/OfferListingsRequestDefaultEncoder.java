/*
 * Writes an offer-listings page request. Asin, page, size and condition type are required, then
 * sort and product group id follow as optional strings, each preceded by a flag that is true when
 * the value is null. Page and size come from int getters and are boxed for the integer encoder,
 * which spans the full int range.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.OfferListingsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class OfferListingsRequestDefaultEncoder implements Encoder<OfferListingsRequest> {
    public void encode(OfferListingsRequest object, DataOutputStream out) throws IOException {
        DefaultEncoder.getStringInstance().encode(object.getAsin(), out);// _Asin_0_;
        DefaultEncoder.getIntegerInstance(-2147483648L,2147483647L).encode(new Integer(object.getPage()), out);// _Page_1_;
        DefaultEncoder.getIntegerInstance(-2147483648L,2147483647L).encode(new Integer(object.getSize()), out);// _Size_2_;
        DefaultEncoder.getStringInstance().encode(object.getConditionType(), out);// _ConditionType_3_;
        boolean _Sort_4_ = object.getSort() == null;
        out.writeBoolean(_Sort_4_);
        if (!_Sort_4_) {
            DefaultEncoder.getStringInstance().encode(object.getSort(), out);// _Sort_4_;
        }
        // With sort null and product group set, the tail of the stream is true, false, then the
        // group string.
        boolean _ProductGroupId_5_ = object.getProductGroupId() == null;
        out.writeBoolean(_ProductGroupId_5_);
        if (!_ProductGroupId_5_) {
            DefaultEncoder.getStringInstance().encode(object.getProductGroupId(), out);// _ProductGroupId_5_;
        }
    }
}
