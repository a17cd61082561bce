package com.amazon.mShop.actionbarapi;

/**
 * Shows and hides the action bar of the page on screen for a page configuration.
 */
public interface ActionBarService {
    void showActionBarWithPageConfig(ActionBarPageConfig pageConfig);

    void hideActionBarWithPageConfig(ActionBarPageConfig pageConfig);
}
