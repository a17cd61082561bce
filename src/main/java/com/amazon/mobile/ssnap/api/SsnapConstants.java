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
        /** A page of the navigation stack. */
        PAGE(false, false),
        /** A full-screen modal. */
        MODAL(true, false),
        /** A modal whose background shows what lies below. */
        TRANSPARENT_MODAL(true, true),
        /** A transparent modal that also lets touches pass to what lies below. */
        TOUCH_THROUGH_MODAL(true, true);

        private final boolean mModal;
        private final boolean mTransparent;

        LaunchView(boolean modal, boolean transparent) {
            mModal = modal;
            mTransparent = transparent;
        }

        public boolean shouldDisplayAsModal() {
            return mModal;
        }

        public boolean isTransparent() {
            return mTransparent;
        }
    }
}
