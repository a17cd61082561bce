package com.amazon.atvin.sambha.mwebinmshop.utils;

import com.amazon.atvin.sambha.utils.WeblabUtils;

/**
 * Whether the miniTV container uses this feature: on for weblab treatment T1.
 */
public final class SplashAdUtils {
    static final String WEBLAB = "MINITV_SPLASH_ADS_ANDROID";

    private SplashAdUtils() {
    }

    public static boolean isSplashAdsEnabled() {
        return "T1".equals(WeblabUtils.getTreatmentWithTrigger(WEBLAB, "C"));
    }
}
