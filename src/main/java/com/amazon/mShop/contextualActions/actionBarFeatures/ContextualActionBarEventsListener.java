/*
 * Forwards each of the three action bar framework callbacks to the shared handler, but only if the
 * contextual-actions-on-action-bar check passes at the moment of that call; otherwise the callback
 * is dropped. The check runs again on every callback, so one event can be forwarded and the next
 * one dropped.
 */
package com.amazon.mShop.contextualActions.actionBarFeatures;

import android.view.View;

import com.amazon.mShop.actionbarapi.ActionBarConfig;
import com.amazon.mShop.actionbarapi.ActionBarEventsListener;
import com.amazon.mShop.actionbarapi.ActionBarFeatureConfig;
import com.amazon.mShop.actionbarapi.ActionBarPageConfig;
import com.amazon.mShop.contextualActions.utilities.weblab.ContextualActionsWeblabUtil;

/**
 * This is the listener to perform actions on triggers sent by action bar framework.
 */

public class ContextualActionBarEventsListener implements ActionBarEventsListener {

    @Override
    public void actionBarDidCompleteSetupWithConfig(ActionBarConfig actionBarConfig) {
        if(ContextualActionsWeblabUtil.isContextualActionsEnabledOnActionBar()){
            // getInstance creates the handler on first use, and creating it registers for MASH
            // broadcasts. The handler therefore receives no MASH events until some callback has
            // been forwarded here.
            ContextualActionsActionBarFeatureHandler.getInstance().actionBarDidCompleteSetupWithConfig(actionBarConfig);
        }
    }

    @Override
    public void actionBarDidReceiveTapOnActionBarFeature(ActionBarFeatureConfig actionBarFeatureConfig,
                                                         ActionBarPageConfig actionBarPageConfig) {
        if(ContextualActionsWeblabUtil.isContextualActionsEnabledOnActionBar()) {
            ContextualActionsActionBarFeatureHandler.getInstance().actionBarDidReceiveTapOnActionBarFeature(actionBarFeatureConfig, actionBarPageConfig);
        }
    }

    @Override
    public void actionBarDidNavigateToContainerView(View view, ActionBarConfig actionBarConfig) {
        if(ContextualActionsWeblabUtil.isContextualActionsEnabledOnActionBar()) {
            ContextualActionsActionBarFeatureHandler.getInstance().actionBarDidNavigateToContainerView(view, actionBarConfig);
        }
    }
}
