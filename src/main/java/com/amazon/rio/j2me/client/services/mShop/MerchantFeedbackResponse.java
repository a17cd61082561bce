/*
 * Holds the feedback entries for one page as a List, returned by the same reference it was set
 * with.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class MerchantFeedbackResponse {
    private List<MerchantFeedback> feedback;

    public List<MerchantFeedback> getFeedback() {
        return feedback;
    }

    public void setFeedback(List<MerchantFeedback> feedback) {
        this.feedback = feedback;
    }
}
