package com.amazon.mShop.contextualActions.utilities.weblab;

import com.amazon.mShop.contextualActions.R;
import com.amazon.mShop.util.ScanItUtils;
import com.amazon.mShop.weblab.WeblabHelper;
import com.amazon.platform.extension.weblab.Weblabs;

/**
 * Weblab reads of the contextual actions. The detail-page action bar (AXIOM_ACTION_BAR_DP_ANDROID)
 * is on in any treatment but "C"; the contextual actions on the action bar framework follow
 * {@value #CONTEXTUAL_ACTIONS_ON_ACTION_BAR}. On either bar, buy now and back to top show under
 * their own weblabs, price and Prime badge with the bar. The floating buttons (share) follow
 * APPX_ANDROID_CONTEXTUAL_ACTIONS; the pre-purchase widget and sparkle bar adjustments their
 * gating weblabs.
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

    private static boolean isOn(int weblabId) {
        return !CONTROL.equals(getCurrentTreatment(weblabId));
    }

    public static boolean isActionBarEnabled() {
        return isOn(R.id.AXIOM_ACTION_BAR_DP_ANDROID);
    }

    public static boolean isBuyNowEnabledForActionBar() {
        return isActionBarEnabled() && isOn(R.id.APPX_ANDROID_BUYNOW_FAB_WEBLAB);
    }

    public static boolean isPriceAndPrimeBadgeEnabledForActionBar() {
        return isActionBarEnabled();
    }

    public static boolean isShareExperienceEnabled() {
        return isOn(R.id.APPX_ANDROID_CONTEXTUAL_ACTIONS);
    }

    public static boolean isMitraPPCUIAdjustmentEnabled() {
        return isOn(R.id.APPX_MITRA_PPC_SUPPORT_UI_ADJUSTMENT);
    }

    public static boolean isAidsSparklesAdjustmentEnabled() {
        return isOn(R.id.AXF_AIDS_SPARKLES_BAR_GATING_ANDROID);
    }

    /** The search bar of the jumper view hierarchy. */
    public static boolean isJumperSearchBarEnabled() {
        return !CONTROL.equals(WeblabHelper.getViewHierarchyWeblabTreatment());
    }

    /** Consult a friend is for phones only, as the bottom sheet framework has it. */
    public static boolean isConsultAFriendEnabled() {
        return ScanItUtils.isPhoneDevice();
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
        return isContextualActionsEnabledOnActionBar() && isOn(R.id.APPX_ANDROID_BUYNOW_FAB_WEBLAB);
    }

    public static boolean isBTTEnabledForActionBarFramework() {
        return isContextualActionsEnabledOnActionBar() && isOn(R.id.APPX_ANDROID_CAS_BACK_TO_TOP);
    }

    public static boolean isPriceAndPrimeBadgeEnabledForActionBarFramework() {
        return isContextualActionsEnabledOnActionBar();
    }
}
