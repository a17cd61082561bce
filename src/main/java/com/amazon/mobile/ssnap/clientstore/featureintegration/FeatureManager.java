/*
 * Holds feature profiles by name in a concurrent map; updates only add entries or replace them.
 */
package com.amazon.mobile.ssnap.clientstore.featureintegration;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registered feature profiles, by feature name.
 */
public class FeatureManager {
    private final Map<String, FeatureProfile> mFeatures = new ConcurrentHashMap<>();

    public FeatureProfile getFeature(String featureName) {
        // The null check is needed because ConcurrentHashMap throws on a null key.
        return featureName == null ? null : mFeatures.get(featureName);
    }

    public Map<String, FeatureProfile> getFeatures() {
        // Returns a read-only snapshot; later updates don't show in it.
        return Collections.unmodifiableMap(new HashMap<>(mFeatures));
    }

    public void updateFeatures(Map<String, FeatureProfile> features) {
        mFeatures.putAll(features);
    }
}
