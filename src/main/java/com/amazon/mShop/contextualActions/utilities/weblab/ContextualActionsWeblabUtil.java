package com.amazon.mShop.contextualActions.utilities.weblab;

import com.amazon.mShop.contextualActions.R;
import com.amazon.platform.extension.weblab.Weblabs;

/**
 * Weblab reads of the contextual actions. The detail-page action bar (AXIOM_ACTION_BAR_DP_ANDROID)
 * is on in any treatment but "C"; the contextual actions on the action bar framework follow
 * {@value #CONTEXTUAL_ACTIONS_ON_ACTION_BAR}. On either bar, buy now and back to top show under
 * their own weblabs, price and Prime badge with the bar.
 */
public final class ContextualActionsWeblabUtil {
    static final String CONTEXTUAL_ACTIONS_ON_ACTION_BAR = "AXIOM_ACTION_BAR_CTX_DP_ANDROID_707585";
    private static final String CONTROL = "C";

    private ContextualActionsWeblabUtil() {
    }

    /** The treatment of the weblab with this resource id, without triggering it. */
    public static String getCurrentTreatment(int weblabId) {
        return Weblabs.getWeblab(weblabId).getTreatment();
    }

    public static boolean isActionBarEnabled() {
        return !CONTROL.equals(getCurrentTreatment(R.id.AXIOM_ACTION_BAR_DP_ANDROID));
    }

    public static String getTreatmentWithoutTriggerActionBarFramework() {
        return Weblabs.getWeblab(CONTEXTUAL_ACTIONS_ON_ACTION_BAR).getTreatment();
    }

    public static boolean isContextualActionsEnabledOnActionBar() {
        return !CONTROL.equals(getTreatmentWithoutTriggerActionBarFramework());
    }

    public static boolean isContextualActionsEnabledAndTriggeredOnActionBar() {
        return !CONTROL.equals(Weblabs.getWeblab(CONTEXTUAL_ACTIONS_ON_ACTION_BAR).triggerAndGetTreatment());
    }

    public static boolean isBuyNowEnabledForActionBarFramework() {
        return isContextualActionsEnabledOnActionBar() && !CONTROL.equals(getCurrentTreatment(R.id.APPX_ANDROID_BUYNOW_FAB_WEBLAB));
    }

    public static boolean isBTTEnabledForActionBarFramework() {
        return isContextualActionsEnabledOnActionBar() && !CONTROL.equals(getCurrentTreatment(R.id.APPX_ANDROID_CAS_BACK_TO_TOP));
    }

    public static boolean isPriceAndPrimeBadgeEnabledForActionBarFramework() {
        return isContextualActionsEnabledOnActionBar();
    }
}
