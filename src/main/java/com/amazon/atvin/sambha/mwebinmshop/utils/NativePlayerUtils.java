package com.amazon.atvin.sambha.mwebinmshop.utils;

import com.amazon.atvin.sambha.utils.WeblabUtils;

/**
 * Whether the miniTV container uses this feature: on for weblab treatment T1.
 */
public final class NativePlayerUtils {
    static final String WEBLAB = "MINITV_NATIVE_PLAYER_ANDROID";

    private NativePlayerUtils() {
    }

    public static boolean isNativePlayerEnabled() {
        return "T1".equals(WeblabUtils.getTreatmentWithTrigger(WEBLAB, "C"));
    }
}
