package com.amazon.mShop.actionbarframework.views;

import com.amazon.mShop.actionbarapi.ActionBarPageConfig;

/**
 * What the action bar's content tells the presenter: its page failed (sorry screen) or its
 * features finished launching.
 */
public interface ActionBarUIOrchestratorDelegate {
    void onActionBarPageSorryScreen(ActionBarPageConfig currentPageConfig);

    void onActionBarPageFeatureLaunchComplete(ActionBarPageConfig currentPageConfig);
}
