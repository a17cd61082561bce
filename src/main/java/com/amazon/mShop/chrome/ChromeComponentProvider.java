/*
 * Holds one ChromeComponent for the whole process, created when the class loads, so every call of
 * getComponent returns the same bottom search bar animation controller.
 */
package com.amazon.mShop.chrome;

import com.amazon.mShop.chrome.bottomSearchBar.BottomSearchBarAnimationController;

/**
 * The chrome's shared parts, one of each for the app.
 */
public final class ChromeComponentProvider {
    private static final ChromeComponent COMPONENT = new ChromeComponent();

    /**
     * Private, so the class cannot be instantiated.
     */
    private ChromeComponentProvider() {
    }

    public static ChromeComponent getComponent() {
        return COMPONENT;
    }

    /** Holds the chrome's singletons. */
    public static final class ChromeComponent {
        private final BottomSearchBarAnimationController mBottomSearchBarAnimationController =
                new BottomSearchBarAnimationController();

        public BottomSearchBarAnimationController getBottomSearchBarAnimationController() {
            return mBottomSearchBarAnimationController;
        }
    }
}
