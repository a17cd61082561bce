package com.amazon.mShop.bottomsheetframework.utilities.weblab;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.bottomsheetframework.R;
import com.amazon.platform.extension.weblab.Weblabs;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The weblabs of the bottom sheet framework. The cart preview dismiss and minisheet weblabs turn
 * cart preview off in T2; the minisheet (collapsed cart preview) is off in C.
 */
public final class BottomsheetFrameworkWeblabUtil {
    private static final String MINERVA_LOGGING = "AXF_BSF_MINERVA_LOGGING_ANDROID";
    private static final String HMP = "AXIOM_HMP_METAB_CARD_ANDROID_1057079";
    private static final String SCREENSHOT_DETECTION = "TMT_SOCIAL_SHARE_ANDROID_SCREENSHOT_SHARE_TRIGGER_1214732";
    private static final String CONTROL = "C";
    private static final String FEATURE_OFF = "T2";

    private BottomsheetFrameworkWeblabUtil() {
    }

    /** @param weblabId the R.id of a weblab of the platform table */
    public static String getCurrentTreatment(int weblabId) {
        return Weblabs.getWeblab(weblabId).getTreatment();
    }

    public static boolean isMinisheetDisabled() {
        return CONTROL.equals(getCurrentTreatment(R.id.APPX_CART_PREVIEW_MINISHEET_ANDROID));
    }

    public static boolean isCartPreviewEnabledBasedOnDismissWeblab() {
        return !FEATURE_OFF.equals(getCurrentTreatment(R.id.APPX_ANDROID_CARTPREVIEW_DISMISS));
    }

    public static boolean isCartPreviewEnabledBasedOnMinisheetWeblab() {
        return !FEATURE_OFF.equals(getCurrentTreatment(R.id.APPX_CART_PREVIEW_MINISHEET_ANDROID));
    }

    /** The framework's own weblab, added to the weblab client on first use. */
    public static boolean isMinervaLoggingEnabled() {
        final WeblabService weblabService = weblabService();
        weblabService.addWeblab(MINERVA_LOGGING, CONTROL);
        return "T1".equals(weblabService.getTreatmentWithoutTrigger(MINERVA_LOGGING, CONTROL));
    }

    public static boolean isHMPWeblabEnabled() {
        return "T1".equals(weblabService().getTreatmentWithoutTrigger(HMP, CONTROL));
    }

    /** Records the trigger of the screenshot weblab. */
    public static boolean isScreenshotDetectionEnabled() {
        return "T1".equals(weblabService().getTreatmentWithTrigger(SCREENSHOT_DETECTION, CONTROL));
    }

    public static boolean isScreenshotDetectionEnabledWithoutTrigger() {
        return "T1".equals(weblabService().getTreatmentWithoutTrigger(SCREENSHOT_DETECTION, CONTROL));
    }

    private static WeblabService weblabService() {
        return ShopKitProvider.getService(WeblabService.class);
    }
}
