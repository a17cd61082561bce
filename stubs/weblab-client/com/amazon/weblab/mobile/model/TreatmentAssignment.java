/* Stand-in for the mobile weblab client library (not served by any registry): a treatment as assigned. */
package com.amazon.weblab.mobile.model;

public final class TreatmentAssignment {

    private final String mWeblab;
    private final String mTreatment;

    public TreatmentAssignment(String weblab, String treatment) {
        mWeblab = weblab;
        mTreatment = treatment;
    }

    public String getWeblab() {
        return mWeblab;
    }

    public String getTreatment() {
        return mTreatment;
    }
}
