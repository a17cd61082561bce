/*
 * Builds the action bar's content fragment for a page and sends the content's dispatcher events
 * back to a presenter that implements both delegate interfaces. loadActionBarSSNAPContent and
 * convertPageConfigToJSON both record the current page config, and onDispatchEvent resolves every
 * event against it. Events that arrive before any page is set are dropped. setDelegate subscribes
 * to the three events and release unsubscribes from them, so calls to the two must be paired. A
 * tap event is matched to a feature of the current page by its widget id.
 */
package com.amazon.mShop.actionbarframework.views;

import android.content.Context;
import android.os.Bundle;

import com.amazon.mShop.actionbarapi.ActionBarFeatureConfig;
import com.amazon.mShop.actionbarapi.ActionBarPageConfig;
import com.amazon.mShop.actionbarframework.delegateInterfaces.ActionBarViewDelegate;
import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.SsnapFragment;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.platform.service.ShopKitProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the action bar's content (the feature {@value #ACTION_BAR_FEATURE} at the page's launch
 * point, with the page's props) and hands the content's events to the presenter: a tap on a
 * feature (by widget id), a sorry screen, the end of the features' launch.
 */
public class ActionBarUIOrchestrator implements Dispatcher.Listener {
    public static final String ACTION_BAR_FEATURE = "axf-action-bar";
    public static final String EVENT_FEATURE_TAP = "axf:actionBar:featureTap";
    public static final String EVENT_SORRY_SCREEN = "axf:actionBar:sorryScreen";
    public static final String EVENT_LAUNCH_COMPLETE = "axf:actionBar:launchComplete";

    private final Context mContext;
    /**
     * Holds the same object as mDelegate, kept under both interfaces. The type bound on
     * setDelegate makes the one presenter implement both.
     */
    private ActionBarViewDelegate mViewDelegate;
    private ActionBarUIOrchestratorDelegate mDelegate;
    /**
     * The page config most recently loaded or converted to JSON; each such call replaces it, so
     * events are attributed to the latest page.
     */
    private ActionBarPageConfig mPageConfig;

    public ActionBarUIOrchestrator(Context context) {
        mContext = context;
    }

    /** The presenter, told of the content's events from now on. */
    public <T extends ActionBarViewDelegate & ActionBarUIOrchestratorDelegate> void setDelegate(T delegate) {
        mViewDelegate = delegate;
        mDelegate = delegate;
        // Each call subscribes this orchestrator again, and it overwrites both delegate fields, so
        // events go to the latest presenter.
        Dispatcher dispatcher = ShopKitProvider.getService(SsnapService.class).getDispatcher();
        dispatcher.subscribeToEvent(EVENT_FEATURE_TAP, this);
        dispatcher.subscribeToEvent(EVENT_SORRY_SCREEN, this);
        dispatcher.subscribeToEvent(EVENT_LAUNCH_COMPLETE, this);
    }

    /**
     * Only unsubscribes; the delegates and the page config stay in place.
     */
    public void release() {
        Dispatcher dispatcher = ShopKitProvider.getService(SsnapService.class).getDispatcher();
        dispatcher.unsubscribeFromEvent(EVENT_FEATURE_TAP, this);
        dispatcher.unsubscribeFromEvent(EVENT_SORRY_SCREEN, this);
        dispatcher.unsubscribeFromEvent(EVENT_LAUNCH_COMPLETE, this);
    }

    /**
     * The page config goes into the props as a JSON string, and convertPageConfigToJSON also sets
     * mPageConfig. isMwebSorryPage is stored under the key "isTwisterRefresh". The fragment is
     * requested for the page's launch point, which is null when the config had none.
     */
    public SsnapFragment loadActionBarSSNAPContent(ActionBarPageConfig pageConfig, String asin, String currencyCode,
                                                   String merchantId, boolean isMwebSorryPage, String offerId,
                                                   boolean isMod) {
        mPageConfig = pageConfig;
        Bundle props = new Bundle();
        props.putString("pageAsin", asin);
        props.putString("prefsCurrencyCode", currencyCode);
        props.putString("pageConfig", convertPageConfigToJSON(pageConfig).toString());
        props.putString("merchantId", merchantId);
        props.putString("offerListingId", offerId);
        props.putBoolean("isTwisterRefresh", isMwebSorryPage);
        props.putBoolean("isModAsin", isMod);
        return ShopKitProvider.getService(SsnapService.class).getLaunchManager()
                .fragmentForFeature(ACTION_BAR_FEATURE, pageConfig.getLaunchPoint(), props);
    }

    /** The bar's width: the screen's width less the right margin (in dp). */
    public int getBottomTabWidthPx(int rightMargin) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Converts the margin from dp to px and subtracts it from the screen width; for example, a
        // width of 1080 px, a density of 2.75 and a margin of 16 dp give 1080 - round(44.0) = 1036
        // px.
        return mContext.getResources().getDisplayMetrics().widthPixels - Math.round(rightMargin * density);
    }

    public JSONObject convertPageConfigToJSON(ActionBarPageConfig pageConfig) {
        // Converting a page to JSON also makes it the current page for routing events.
        mPageConfig = pageConfig;
        JSONObject json = new JSONObject();
        try {
            json.put("pageId", pageConfig.getPageId());
            json.put("pageOwnerID", pageConfig.getPageOwnerID());
            json.put("launchPoint", pageConfig.getLaunchPoint());
            json.put("configId", pageConfig.getConfigId());
            json.put("metricSuffix", pageConfig.getMetricSuffix());
            // With org.json, putting a null value removes the key, so null optional fields such as
            // a missing launchPoint or configId are left out of the output.
            json.put("extraData", pageConfig.getExtraData());
            JSONArray features = new JSONArray();
            for (ActionBarFeatureConfig feature : pageConfig.getFeatureConfigs()) {
                features.put(new JSONObject()
                        .put("widgetId", feature.getWidgetId())
                        .put("horizontalPosition", feature.getHorizontalPosition())
                        .put("isVisible", feature.isVisible())
                        .put("dismissActionBarOnTap", feature.isDismissActionBarOnTap())
                        .put("metricSuffix", feature.getMetricSuffix()));
            }
            json.put("featureConfigs", features);
        } catch (JSONException e) {
            // Turns the checked JSONException into an unchecked one, so callers such as
            // loadActionBarSSNAPContent need not handle it.
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public void onDispatchEvent(Dispatcher.Event event) {
        // Read once into a local, so the whole event is handled against a single page config.
        ActionBarPageConfig pageConfig = mPageConfig;
        if (pageConfig == null) {
            return;
        }
        if (EVENT_SORRY_SCREEN.equals(event.getName())) {
            mDelegate.onActionBarPageSorryScreen(pageConfig);
        } else if (EVENT_LAUNCH_COMPLETE.equals(event.getName())) {
            mDelegate.onActionBarPageFeatureLaunchComplete(pageConfig);
        } else if (EVENT_FEATURE_TAP.equals(event.getName()) && event.getData() != null) {
            // optString returns "" when widgetId is missing, which matches only a feature whose id
            // is empty. The first matching feature wins, and a tap with no match is dropped
            // without any call.
            String widgetId = event.getData().optString("widgetId");
            for (ActionBarFeatureConfig feature : pageConfig.getFeatureConfigs()) {
                if (widgetId.equals(feature.getWidgetId())) {
                    mViewDelegate.actionBarDidReceiveTapOn(feature, pageConfig);
                    return;
                }
            }
        }
    }
}
