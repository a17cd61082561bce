package com.amazon.mobile.ssnap.clientstore.featurefetcher;

import com.amazon.mobile.ssnap.clientstore.featureintegration.FeatureProfile;

/**
 * Picks the fetcher for a feature. Features here are all served by the feature server.
 */
public class FeatureFetcherSelector {
    private final SsnapFeatureFetcher mSsnapFeatureFetcher;

    public FeatureFetcherSelector(SsnapFeatureFetcher ssnapFeatureFetcher) {
        mSsnapFeatureFetcher = ssnapFeatureFetcher;
    }

    public FeatureFetcher getFeatureFetcher(FeatureProfile featureProfile) {
        return mSsnapFeatureFetcher;
    }

    public SsnapFeatureFetcher getSsnapFeatureFetcher() {
        return mSsnapFeatureFetcher;
    }
}
