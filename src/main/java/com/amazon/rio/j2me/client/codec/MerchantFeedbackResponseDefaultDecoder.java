/*
 * Decodes a MerchantFeedbackResponse whose only field is a required list, with each element read
 * by MerchantFeedbackDefaultDecoder through the generic array decoder.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.MerchantFeedbackResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class MerchantFeedbackResponseDefaultDecoder implements Decoder<MerchantFeedbackResponse> {
    public MerchantFeedbackResponse decode(DataInputStream in, StreamedResponseListener callback) throws IOException {
        MerchantFeedbackResponse object = new MerchantFeedbackResponse();
        // No nil flag precedes the list, unlike the optional fields elsewhere.
        object.setFeedback((List)DefaultDecoder.getArrayInstance(new MerchantFeedbackDefaultDecoder()).decode(in, null));// _Feedback_0_;
        return object;
    }
}
