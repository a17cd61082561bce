/*
 * Each public method stands for one event name and passes to dispatch. dispatch looks up
 * SsnapService on every call, builds a JSON payload with the page id (plus the widget id for taps)
 * and hands an anonymous Event to the service's dispatcher. Nothing is kept between calls.
 */
package com.amazon.mShop.actionbarframework;

import android.util.Log;

import com.amazon.mShop.actionbarapi.ActionBarFeatureConfig;
import com.amazon.mShop.actionbarapi.ActionBarPageConfig;
import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.platform.service.ShopKitProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the action bar's events to its content (the features' scripts) through the feature
 * host's event dispatcher.
 */
public class ActionBarEventDispatcher {
    private static final String TAG = "ActionBarEventDispatcher";
    /**
     * Event names the content listens for; changing one breaks the scripts that match on it.
     */
    public static final String EVENT_DID_NAVIGATE = "axf:actionBar:didNavigateToContainerView";
    public static final String EVENT_DID_TAP_FEATURE = "axf:actionBar:didReceiveTapOnActionBarFeature";
    public static final String EVENT_DID_COMPLETE_SETUP = "axf:actionBar:didCompleteSetup";

    public void actionBarDidNavigateToContainerView(ActionBarPageConfig pageConfig) {
        dispatch(EVENT_DID_NAVIGATE, pageConfig, null);
    }

    public void actionBarDidReceiveTapOnActionBarFeature(ActionBarPageConfig pageConfig, ActionBarFeatureConfig featureConfig) {
        dispatch(EVENT_DID_TAP_FEATURE, pageConfig, featureConfig);
    }

    public void actionBarDidCompleteSetupWithConfig(ActionBarPageConfig pageConfig) {
        dispatch(EVENT_DID_COMPLETE_SETUP, pageConfig, null);
    }

    private void dispatch(final String name, ActionBarPageConfig pageConfig, ActionBarFeatureConfig featureConfig) {
        // A missing or unavailable service drops the event silently, with nothing logged.
        SsnapService ssnapService = ShopKitProvider.getServiceOrNull(SsnapService.class);
        if (ssnapService == null || !ssnapService.isAvailable()) {
            return;
        }
        final JSONObject data = new JSONObject();
        try {
            // A null config leaves its id out, so setup and navigation events carry only pageId.
            if (pageConfig != null) {
                data.put("pageId", pageConfig.getPageId());
            }
            if (featureConfig != null) {
                data.put("widgetId", featureConfig.getWidgetId());
            }
        } catch (JSONException e) {
            // The failure is only logged; the event still goes out with whatever fields were put.
            Log.d(TAG, "Could not build " + name, e);
        }
        // getData returns the same object built above on every call.
        ssnapService.getDispatcher().dispatchEvent(new Dispatcher.Event() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public JSONObject getData() {
                return data;
            }
        });
    }
}
