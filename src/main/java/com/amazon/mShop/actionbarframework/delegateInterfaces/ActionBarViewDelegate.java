package com.amazon.mShop.actionbarframework.delegateInterfaces;

import com.amazon.mShop.actionbarapi.ActionBarFeatureConfig;
import com.amazon.mShop.actionbarapi.ActionBarPageConfig;
import com.amazon.mShop.actionbarframework.presenters.ActionBarOnboardingResult;

/**
 * What the action bar's container view tells its presenter: the bar appearing and disappearing
 * (with its bounds), taps on its features, and the onboarding of a page.
 */
public interface ActionBarViewDelegate {
    void actionBarWillAppearWithPageConfig(ActionBarPageConfig pageConfig, int[] subtreeBounds);

    void actionBarDidAppearWithPageConfig(ActionBarPageConfig pageConfig, int[] subtreeBounds);

    void actionBarWillDisappearWithPageConfig(ActionBarPageConfig pageConfig, int[] subtreeBounds);

    void actionBarDidDisappearWithPageConfig(ActionBarPageConfig pageConfig, int[] subtreeBounds);

    void actionBarDidReceiveTapOn(ActionBarFeatureConfig featureConfig, ActionBarPageConfig pageConfig);

    ActionBarOnboardingResult onboardActionBarWithPageConfig(ActionBarPageConfig pageConfig);
}
