package com.amazon.atvin.sambha.mwebinmshop.utils;

import com.amazon.atvin.sambha.utils.WeblabUtils;

/**
 * Whether the miniTV page plays video in the native player under it: on unless its weblab
 * answers otherwise (T1 when the weblab is not known).
 */
public final class NativePlayerUtils {
    static final String WEBLAB = "MINITV_NATIVE_PLAYER_ANDROID";

    private NativePlayerUtils() {
    }

    public static boolean isNativePlayerEnabled() {
        return "T1".equals(WeblabUtils.getTreatmentWithTrigger(WEBLAB, "T1"));
    }
}
