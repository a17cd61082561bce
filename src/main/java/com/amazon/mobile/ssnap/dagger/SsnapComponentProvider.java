package com.amazon.mobile.ssnap.dagger;

/**
 * Holds the app's one feature-host graph.
 */
public final class SsnapComponentProvider {
    private static SsnapComponentProvider sInstance;

    private final SsnapComponent mComponent;

    private SsnapComponentProvider(SsnapComponent component) {
        mComponent = component;
    }

    /**
     * The provider of the app's graph, built on first use.
     */
    public static synchronized SsnapComponentProvider create() {
        if (sInstance == null) {
            sInstance = new SsnapComponentProvider(DaggerSsnapComponent.builder().build());
        }
        return sInstance;
    }

    public SsnapComponent getComponent() {
        return mComponent;
    }
}
