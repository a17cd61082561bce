package com.amazon.atvin.sambha.mwebinmshop.utils;

import com.amazon.atvin.sambha.utils.WeblabUtils;

/**
 * Whether the miniTV page starts behind a splash: for weblab treatment T1 only (off when the
 * weblab is not known).
 */
public final class SplashAdUtils {
    static final String WEBLAB = "MINITV_SPLASH_ADS_ANDROID";

    private SplashAdUtils() {
    }

    public static boolean isSplashAdsEnabled() {
        return "T1".equals(WeblabUtils.getTreatmentWithTrigger(WEBLAB, "C"));
    }
}
