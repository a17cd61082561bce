/*
 * Keeps one process-wide table from feature name to the lifecycle listener that feature
 * registered. Lookups return that listener, or the default listener from the host's component when
 * there is none. The table is a ConcurrentHashMap, so calls may come from any thread.
 */
package com.amazon.mobile.ssnap;

import com.amazon.mobile.ssnap.api.SsnapFeatureLifecycleListener;
import com.amazon.mobile.ssnap.dagger.SsnapComponentProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The lifecycle listeners features registered, by feature name; the host's default for the rest.
 */
public final class SsnapFeatureLifecycleListeners {
    private static final SsnapFeatureLifecycleListeners INSTANCE = new SsnapFeatureLifecycleListeners();

    private final Map<String, SsnapFeatureLifecycleListener> mListeners = new ConcurrentHashMap<>();

    private SsnapFeatureLifecycleListeners() {
    }

    public static SsnapFeatureLifecycleListeners getInstance() {
        return INSTANCE;
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a null name or listener throws
     * NullPointerException. A second register for the same name replaces the first.
     */
    public void register(String featureName, SsnapFeatureLifecycleListener listener) {
        mListeners.put(featureName, listener);
    }

    public void unregister(String featureName) {
        mListeners.remove(featureName);
    }

    public SsnapFeatureLifecycleListener getSsnapFeatureLifecycleListener(String featureName) {
        // ConcurrentHashMap.get throws on a null key, so a null name skips the table and goes
        // straight to the default, as an unregistered name does.
        SsnapFeatureLifecycleListener listener = featureName == null ? null : mListeners.get(featureName);
        return listener != null ? listener
                : SsnapComponentProvider.create().getComponent().getDefaultLifecycleListener();
    }
}
