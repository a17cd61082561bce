/*
 * Lists the browsers a third-party page can open in, each with the fixed string that getMetricName
 * returns.
 */
package com.amazon.mShop.thirdparty.navigation.api;

/**
 * Browser a third-party page opens in.
 */
public enum BrowserType {
    CCT("CCT"),
    EXTERNAL("ExternalBrowser"),
    NONE("None");

    private final String mMetricName;

    BrowserType(String metricName) {
        mMetricName = metricName;
    }

    public String getMetricName() {
        return mMetricName;
    }
}
