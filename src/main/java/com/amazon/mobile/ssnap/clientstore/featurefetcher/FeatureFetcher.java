package com.amazon.mobile.ssnap.clientstore.featurefetcher;

import bolts.Task;

import com.amazon.mobile.ssnap.clientstore.delegate.ManifestListener;
import com.amazon.mobile.ssnap.clientstore.featureintegration.FeatureProfile;
import com.amazon.mobile.ssnap.clientstore.featurestore.Feature;
import com.amazon.mobile.ssnap.clientstore.manifeststore.Manifest;

/**
 * Fetches features of one kind.
 */
public interface FeatureFetcher {
    Task<Feature> getFeatureAsync(FeatureProfile featureProfile, Long startTime, ManifestListener listener);

    Task<Manifest> getManifestAsync(FeatureProfile featureProfile);

    /** Forgets what was fetched, so the next fetch downloads again. */
    void reset();
}
