/*
 * Maps root view ids to navigation locations in a concurrent map: addInstance fills it, remove
 * clears an entry, and getLocation reads it.
 */
package com.amazon.mobile.ssnap.internal;

import android.os.Bundle;

import com.amazon.platform.navigation.api.state.NavigationLocation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The features shown now: where in navigation each root view (by its SSNAP_ROOT_VIEW_ID) is.
 */
@Singleton
public class FeatureInstanceManager {
    private final Map<String, NavigationLocation> mInstances = new ConcurrentHashMap<>();

    @Inject
    public FeatureInstanceManager() {
    }

    public void addInstance(Bundle launchOptions, NavigationLocation location) {
        // Launch options without the id are ignored, and a repeated id overwrites the earlier
        // location.
        String rootViewId = launchOptions.getString("SSNAP_ROOT_VIEW_ID");
        if (rootViewId != null) {
            mInstances.put(rootViewId, location);
        }
    }

    public void remove(String rootViewId) {
        mInstances.remove(rootViewId);
    }

    public NavigationLocation getLocation(String rootViewId) {
        // Returns null for an unknown or removed id.
        return mInstances.get(rootViewId);
    }
}
