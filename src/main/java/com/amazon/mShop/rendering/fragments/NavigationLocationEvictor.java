package com.amazon.mShop.rendering.fragments;

import com.amazon.platform.navigation.api.state.NavigationLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chooses the pages whose fragments may be dropped from memory: every visited location except the
 * most recently visited ones and the top of each stack. Visited locations are kept in visiting
 * order.
 */
public class NavigationLocationEvictor {
    static final int MAX_LIVE_LOCATIONS = 6;

    private final LinkedHashMap<NavigationLocation, String> mVisited = new LinkedHashMap<>();
    private final Map<String, NavigationLocation> mTopOfStack = new HashMap<>();

    /** Records that location (at stackDepth in stackName) is now shown. */
    public void visitLocation(NavigationLocation location, int stackDepth, String stackName) {
        mVisited.remove(location);
        mVisited.put(location, stackName);
        mTopOfStack.put(stackName, location);
    }

    public Collection<NavigationLocation> locationsEligibleForEviction() {
        List<NavigationLocation> eligible = new ArrayList<>();
        int keepFrom = mVisited.size() - MAX_LIVE_LOCATIONS;
        int index = 0;
        for (NavigationLocation location : mVisited.keySet()) {
            if (index++ < keepFrom && !mTopOfStack.containsValue(location)) {
                eligible.add(location);
            }
        }
        return eligible;
    }

    /** Forgets locations whose fragments were removed. */
    public void forgetLocations(Collection<NavigationLocation> locations) {
        for (NavigationLocation location : locations) {
            mVisited.remove(location);
            mTopOfStack.values().remove(location);
        }
    }
}
