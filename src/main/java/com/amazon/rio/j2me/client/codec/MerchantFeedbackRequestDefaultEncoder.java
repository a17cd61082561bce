/*
 * Writes a feedback page request as merchant id, page number and page size. The two int values are
 * boxed so the shared integer encoder, bounded to the full int range, can write them.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.MerchantFeedbackRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class MerchantFeedbackRequestDefaultEncoder implements Encoder<MerchantFeedbackRequest> {
    public void encode(MerchantFeedbackRequest object, DataOutputStream out) throws IOException {
        DefaultEncoder.getStringInstance().encode(object.getMerchantId(), out);// _MerchantId_0_;
        DefaultEncoder.getIntegerInstance(-2147483648L,2147483647L).encode(new Integer(object.getPageNo()), out);// _PageNo_1_;
        DefaultEncoder.getIntegerInstance(-2147483648L,2147483647L).encode(new Integer(object.getPageSize()), out);// _PageSize_2_;
    }
}
