package com.amazon.atvin.sambha.mwebinmshop.iva.utils;

import com.amazon.atvin.sambha.utils.WeblabUtils;

/**
 * Whether interactive video ads are shown over the page: on for weblab treatment T1.
 */
public final class IVAUtils {
    static final String WEBLAB = "A2I_MX_WIMS_IVA_ENABLED_1219407";

    private IVAUtils() {
    }

    public static boolean isIVAEnabled() {
        return "T1".equals(WeblabUtils.getTreatmentWithTrigger(WEBLAB, "C"));
    }
}
