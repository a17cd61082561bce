/*
 * Lists where a third-party navigation came from, each with the fixed string that getMetricName
 * returns; a Builder that never sets a launch type uses OTHER.
 */
package com.amazon.mShop.thirdparty.navigation.api;

/**
 * Where a third-party navigation came from.
 */
public enum LaunchType {
    MASH_URL_INTERCEPTION("MASHURLInterception"),
    SSNAP_URL_INTERCEPTION("SSNAPURLInterception"),
    CWV_URL_INTERCEPTION("CWVURLInterception"),
    OTHER("Other");

    private final String mMetricName;

    LaunchType(String metricName) {
        mMetricName = metricName;
    }

    public String getMetricName() {
        return mMetricName;
    }
}
