package com.amazon.mobile.ssnap.clientstore.featurestore;

import com.amazon.mobile.ssnap.clientstore.filestore.FileStore;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The features fetched so far. While a screen holds the lock (a feature is being drawn) cleaning
 * leaves the cached bundles alone; otherwise it removes the bundles no current feature uses.
 */
public class FeatureStore {
    private final Map<String, Feature> mFeatures = new ConcurrentHashMap<>();
    private final FileStore mFileStore;
    private int mLocks;

    public FeatureStore(FileStore fileStore) {
        mFileStore = fileStore;
    }

    public void put(Feature feature) {
        mFeatures.put(feature.getFeatureName(), feature);
    }

    public Feature getDebugFeature(String featureName) {
        return mFeatures.get(featureName);
    }

    public synchronized void lockCache() {
        mLocks++;
    }

    public synchronized void unlockCache() {
        if (mLocks > 0) {
            mLocks--;
        }
    }

    public synchronized boolean isLocked() {
        return mLocks > 0;
    }

    /** Removes the cached bundles that no current feature uses, unless the cache is locked. */
    public synchronized void clean() {
        if (mLocks > 0) {
            return;
        }
        Set<File> inUse = new HashSet<>();
        for (Feature feature : mFeatures.values()) {
            inUse.add(feature.getBundleFile());
        }
        mFileStore.removeAllExcept(FileStore.CachePolicy.VERSIONED, inUse);
    }
}
