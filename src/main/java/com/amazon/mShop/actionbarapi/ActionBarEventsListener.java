package com.amazon.mShop.actionbarapi;

import android.view.View;

/**
 * Listener of extension point "com.amazon.mShop.actionbar-events": told of the action bar's setup,
 * navigation, taps, and its appearing and disappearing (bounds of the bar in the last argument).
 */
public interface ActionBarEventsListener {
    void actionBarDidCompleteSetupWithConfig(ActionBarConfig actionBarConfig);

    void actionBarDidReceiveTapOnActionBarFeature(ActionBarFeatureConfig featureConfig, ActionBarPageConfig pageConfig);

    void actionBarDidNavigateToContainerView(View containerView, ActionBarConfig actionBarConfig);

    default void actionBarWillAppearWithPageConfig(ActionBarPageConfig pageConfig, int[] dimensions) {
    }

    default void actionBarDidAppearWithPageConfig(ActionBarPageConfig pageConfig, int[] dimensions) {
    }

    default void actionBarWillDisappearWithPageConfig(ActionBarPageConfig pageConfig, int[] dimensions) {
    }

    default void actionBarDidDisappearWithPageConfig(ActionBarPageConfig pageConfig, int[] dimensions) {
    }
}
