package com.amazon.mShop.weblab;

import com.amazon.mshop.testsupport.weblab.WeblabTestSupportProvider;

/**
 * Looks up the treatments forced for testing.
 */
public class WeblabTestSupportHelper {

    private final WeblabTestSupportProvider mProvider = new WeblabTestSupportProvider();

    /** The forced treatment of the weblab, or null. */
    public String getTreatmentForWeblab(String weblabName) {
        return mProvider.getTreatment(weblabName);
    }
}
