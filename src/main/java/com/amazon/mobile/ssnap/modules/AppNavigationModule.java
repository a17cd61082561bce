package com.amazon.mobile.ssnap.modules;

/**
 * Navigation asked for by a feature's script.
 */
public final class AppNavigationModule {
    private AppNavigationModule() {
    }

    /** The screen of a feature that carries out its script's navigation. */
    public interface EventHandler {
        /** The script goes back: the screen closes. */
        void handleBack();

        /** The script closes its modal; false when the screen is not a modal. */
        boolean handleModalClose();
    }
}
