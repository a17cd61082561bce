package com.amazon.mShop.actionbarframework;

import android.util.Log;

import com.amazon.mShop.actionbarapi.ActionBarPageConfig;
import com.amazon.mShop.actionbarapi.ActionBarService;
import com.amazon.mShop.actionbarframework.presenters.ActionBarPresenter;

/**
 * The registered action bar service: shows and hides the action bar of the home screen on
 * screen, through the presenter {@link ActionBarActivityLifecycleListener} set up for it. A page
 * is onboarded the first time its bar is shown. Without a home screen nothing shows.
 */
public class ActionBarServiceImpl implements ActionBarService {
    private static final String TAG = "ActionBarServiceImpl";
    private static volatile ActionBarPresenter sPresenter;

    static void setPresenter(ActionBarPresenter presenter) {
        sPresenter = presenter;
    }

    static ActionBarPresenter getPresenter() {
        return sPresenter;
    }

    @Override
    public void showActionBarWithPageConfig(ActionBarPageConfig pageConfig) {
        ActionBarPresenter presenter = sPresenter;
        if (presenter == null) {
            Log.d(TAG, "No action bar on screen for " + pageConfig.getPageId());
            return;
        }
        presenter.onboardActionBarWithPageConfig(pageConfig);
        presenter.showActionBarWithPageConfig(pageConfig);
    }

    @Override
    public void hideActionBarWithPageConfig(ActionBarPageConfig pageConfig) {
        ActionBarPresenter presenter = sPresenter;
        if (presenter != null) {
            presenter.hideActionBarWithPageConfig(pageConfig);
        }
    }
}
