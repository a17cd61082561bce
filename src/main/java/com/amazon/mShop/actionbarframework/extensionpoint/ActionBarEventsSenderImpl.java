/*
 * Sends each action bar event to every listener registered under the extension point, one listener
 * after another, in the order the registry factory returned them. The listener list is built once,
 * in the constructor, so listeners registered later are never picked up by this sender. Each
 * method passes its arguments on unchanged. An exception thrown by one listener leaves the loop,
 * so the listeners after it miss that event.
 */
package com.amazon.mShop.actionbarframework.extensionpoint;

import android.view.View;

import com.amazon.mShop.actionbarapi.ActionBarConfig;
import com.amazon.mShop.actionbarapi.ActionBarEventsListener;
import com.amazon.mShop.actionbarapi.ActionBarFeatureConfig;
import com.amazon.mShop.actionbarapi.ActionBarPageConfig;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the action bar's events to the listeners of extension point
 * {@value #EXTENSION_POINT}, created once in registration order.
 */
public class ActionBarEventsSenderImpl {
    public static final String EXTENSION_POINT = "com.amazon.mShop.actionbar-events";

    /**
     * Filled only in the constructor and never changed afterwards, so the order listeners are
     * called in stays fixed for the life of the sender.
     */
    private final List<ActionBarEventsListener> mListeners;

    public ActionBarEventsSenderImpl() {
        // Each registered extension's "class" attribute names the listener class to create.
        // Copying into an ArrayList gives this sender its own list.
        mListeners = new ArrayList<>(new ExecutableFactory<>(EXTENSION_POINT, "class", ActionBarEventsListener.class)
                .getExecutables(RegistryFactory.getRegistry()));
    }

    /**
     * The bounds array is left, top, width, height, and the same array instance is handed to every
     * listener, so a listener that writes into it changes what later listeners see.
     */
    public void actionBarWillAppearWithPageConfig(ActionBarPageConfig pageConfig, int[] subtreeBounds) {
        for (ActionBarEventsListener listener : mListeners) {
            listener.actionBarWillAppearWithPageConfig(pageConfig, subtreeBounds);
        }
    }

    public void actionBarDidAppearWithPageConfig(ActionBarPageConfig pageConfig, int[] subtreeBounds) {
        for (ActionBarEventsListener listener : mListeners) {
            listener.actionBarDidAppearWithPageConfig(pageConfig, subtreeBounds);
        }
    }

    public void actionBarWillDisappearWithPageConfig(ActionBarPageConfig pageConfig, int[] subtreeBounds) {
        for (ActionBarEventsListener listener : mListeners) {
            listener.actionBarWillDisappearWithPageConfig(pageConfig, subtreeBounds);
        }
    }

    public void actionBarDidDisappearWithPageConfig(ActionBarPageConfig pageConfig, int[] subtreeBounds) {
        for (ActionBarEventsListener listener : mListeners) {
            listener.actionBarDidDisappearWithPageConfig(pageConfig, subtreeBounds);
        }
    }

    public void actionBarDidNavigateToContainerView(View containerView, ActionBarConfig actionBarConfig) {
        for (ActionBarEventsListener listener : mListeners) {
            listener.actionBarDidNavigateToContainerView(containerView, actionBarConfig);
        }
    }

    public void actionBarDidReceiveTapOnActionBarFeature(ActionBarFeatureConfig featureConfig, ActionBarPageConfig pageConfig) {
        for (ActionBarEventsListener listener : mListeners) {
            listener.actionBarDidReceiveTapOnActionBarFeature(featureConfig, pageConfig);
        }
    }

    /**
     * Carries the whole config object as given, with the same instance passed to every listener in
     * turn.
     */
    public void actionBarDidCompleteSetupWithConfig(ActionBarConfig actionBarConfig) {
        for (ActionBarEventsListener listener : mListeners) {
            listener.actionBarDidCompleteSetupWithConfig(actionBarConfig);
        }
    }
}
