package com.amazon.mobile.ssnap.clientstore.featureintegration;

/**
 * A feature the client store can fetch, known by its name.
 */
public class FeatureProfile {
    private final String mFeatureName;

    public FeatureProfile(String featureName) {
        mFeatureName = featureName;
    }

    public String getFeatureName() {
        return mFeatureName;
    }
}
