/*
 * Lists the client store objects the rest of the host can ask for: the manifest, bundle and
 * feature stores, the feature manager, the fetcher selector, the metrics helper, and the
 * developer-hooks and weblab delegates.
 */
package com.amazon.mobile.ssnap.clientstore.dagger;

import com.amazon.mobile.ssnap.clientstore.bundlestore.BundleStore;
import com.amazon.mobile.ssnap.clientstore.delegate.DeveloperHooksDelegate;
import com.amazon.mobile.ssnap.clientstore.delegate.WeblabDelegate;
import com.amazon.mobile.ssnap.clientstore.featurefetcher.FeatureFetcherSelector;
import com.amazon.mobile.ssnap.clientstore.featureintegration.FeatureManager;
import com.amazon.mobile.ssnap.clientstore.featurestore.FeatureStore;
import com.amazon.mobile.ssnap.clientstore.manifeststore.ManifestStore;
import com.amazon.mobile.ssnap.metrics.SsnapMetricsHelper;

/**
 * The client store's graph: its stores, fetchers and delegates.
 */
public interface ClientStoreComponent {
    /**
     * In the implementation shown, each accessor returns the instance built once with the
     * component.
     */
    ManifestStore manifestStore();

    BundleStore bundleStore();

    FeatureStore featureStore();

    FeatureManager featureManager();

    DeveloperHooksDelegate developerHooksDelegate();

    FeatureFetcherSelector featureFetcherSelector();

    SsnapMetricsHelper ssnapMetricsHelper();

    WeblabDelegate weblabDelegate();
}
