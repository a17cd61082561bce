package com.amazon.mobile.ssnap.api;

/**
 * Constants of the feature host.
 */
public final class SsnapConstants {
    private SsnapConstants() {
    }

    /**
     * How a feature is presented.
     */
    public enum LaunchView {
        /** A modal whose background shows what lies below. */
        TRANSPARENT_MODAL,
        /** A transparent modal that also lets touches pass to what lies below. */
        TOUCH_THROUGH_MODAL
    }
}
