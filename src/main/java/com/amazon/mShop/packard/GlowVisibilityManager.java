package com.amazon.mShop.packard;

import android.content.Context;

import com.amazon.platform.extension.weblab.Weblabs;

import java.util.Arrays;
import java.util.List;

/**
 * Where the glow bar or its location ingress stays hidden.
 */
final class GlowVisibilityManager {
    /** Pages where the delivery location cannot be changed from the bar. */
    private static final List<String> INGRESS_DISABLED_PAGE_TYPES = Arrays.asList("CART", "CHECKOUT");

    private GlowVisibilityManager() {
    }

    /** Under the glow-in-top-nav experiment the location shows in the top nav, not in the bar. */
    static boolean shouldHideBarForPageExperimentation(Context context) {
        return "T1".equals(Weblabs.getWeblab(R.id.APPX_ANDROID_GLOW_TOPNAV).getTreatment());
    }

    static boolean isGlowIngressDisabledForPage(String pageType, Context context) {
        return INGRESS_DISABLED_PAGE_TYPES.contains(pageType);
    }
}
