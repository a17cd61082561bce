package com.amazon.mShop.bottomsheetframework.utilities;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.bottomTabs.BottomTabsBarService;
import com.amazon.mShop.bottomsheetframework.R;
import com.amazon.mShop.bottomsheetframework.utilities.metrics.BottomSheetFrameworkMetricsLogger;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mobile.mash.api.MASHEventPlugin;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * BottomSheetFramework utility class. All common Util methods called from the module go here.
 */
public class BottomSheetFrameworkUtil {


    /**
     * Gets the current activity.
     *
     * @return the current activity
     */
    public static Activity getCurrentActivity() {
        // Returns null both when ContextService is not registered and when it reports no current
        // activity, so callers must null-check.
        ContextService contextService = ShopKitProvider.getServiceOrNull(ContextService.class);
        return contextService == null ? null : contextService.getCurrentActivity();
    }

    /**
     * @return BottomTabsBarService instance or null if it is not available
     */
    public static BottomTabsBarService getBottomTabsBarService() {
        return ShopKitProvider.getServiceOrNull(BottomTabsBarService.class);
    }

    /**
     * @param tabStack tab stack
     * @return index of the specified tab stack or the index according to the underlying {@link BottomTabStack} if {@link BottomTabsBarService} is not available
     */
    public static int getBottomTabIndex(BottomTabStack tabStack) {
        final BottomTabsBarService bottomTabsBarService = getBottomTabsBarService();
        // Without the service this falls back to the enum declaration order, so reordering
        // BottomTabStack constants changes the index in that case. A null tabStack throws
        // NullPointerException.
        return bottomTabsBarService == null ? tabStack.ordinal() :
                bottomTabsBarService.getTabPosition(tabStack);
    }

    /**
     * Wrapper for logging metrics.
     *
     * @param refMarker String for ref marker to log
     */
    public static void logMetric(String refMarker) {
        BottomSheetFrameworkMetricsLogger.getInstance().logRefMarker(refMarker, true);
    }

    /**
     * Wrapper to log time duration metrics.
     *
     * @param refMarker String for ref marker to log.
     * @param duration  duration to be logged for break down.
     */
    public static void reportBottomSheetFrameworkTimerMetrics(final String refMarker, final long duration) {
        BottomSheetFrameworkMetricsLogger.getInstance().logRefMarkerTimer(refMarker, duration);
    }

    /**
     * Wrapper for logging minerva metric.
     *
     * @param featureName feature name
     * @param refMarker   String for ref marker to log
     */
    public static void logMinervaMetric(String featureName, String refMarker) {
        BottomSheetFrameworkMetricsLogger.getInstance().logMinervaCounterMetric(featureName, refMarker);
    }

    /**
     * Wrapper for logging minerva timer metric.
     *
     * @param featureName feature name
     * @param refMarker   String for ref marker to log
     * @param timer       timer value to log
     */
    public static void reportMinervaTimerMetrics(String featureName, String refMarker, double timer) {
        BottomSheetFrameworkMetricsLogger.getInstance().logMinervaTimerMetric(featureName, refMarker, timer);
    }

    /**
     * Tells the other sheets of the page (as a MASH event) that a consult-a-friend sheet is about
     * to show.
     *
     * @param eventName the MASH event type
     */
    public static void emitMASHEventForPFConflict(String eventName) {
        MASHEventPlugin.sendMASHEventBroadcast(eventName, new JSONObject(), getCurrentActivity());
    }

    /**
     * Shortens the feature name to at most its first 5 characters for use as a ref marker suffix.
     */
    public static String getFeatureNameRefMarkerSuffixInRequiredFormat(String featureName) {
        // For example, "axfconsultafriend" becomes "axfco". Names of 5 characters or fewer are
        // returned unchanged. A null name throws NullPointerException.
        return featureName.length() > 5 ? featureName.substring(0, 5) : featureName;
    }

    /**
     * Uses the {@link Localization} service and returns true/false based on the
     * current marketplace and flavor
     *
     * @return true/false based on the marketplace and flavor
     */
    public static boolean isContextSwitcherAsFifthTabEnabled() {
        Localization localizationService = ShopKitProvider.getService(Localization.class);
        boolean supported = false;

        // If the Localization service is missing, the result is false.
        if (null != localizationService) {
            // list of flavors for context switcher as fifth tab is supported
            List<String> supportedFlavors = Arrays.asList("blendersPride", "betaProgram");

            // supported only for the given marketplace id and the supported flavors
            if ("A21TJRUUN4KGV".equals(localizationService.getCurrentMarketplace().getObfuscatedId())
                    && supportedFlavors.contains(getCurrentFlavour())) {
                // Both conditions must hold: the marketplace id matches exactly and the flavour is
                // in the list.
                supported = true;
            }
        }
        return supported;
    }

    /**
     * Gets the string value of Flavor
     * @return value of Flavor
     */
    public static String getCurrentFlavour() {
        // Any exception while reading the resource is logged and this default is returned, so
        // callers never see the exception.
        String flavour = "";
        try {
            final Context context = AndroidPlatform.getInstance().getApplicationContext();
            flavour = context.getResources().getString(R.string.flavor_name);
        } catch (Exception e) {
            Log.w("Got exception while trying to retrieve flavor.", e);
        }
        return flavour;
    }
}
