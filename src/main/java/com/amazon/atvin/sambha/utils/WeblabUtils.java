package com.amazon.atvin.sambha.utils;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Weblab treatments of the miniTV features; the default when the weblab service is not there.
 */
public final class WeblabUtils {

    private WeblabUtils() {
    }

    public static String getTreatmentWithTrigger(String weblabName, String defaultTreatment) {
        WeblabService weblabService = ShopKitProvider.getServiceOrNull(WeblabService.class);
        return weblabService != null ? weblabService.getTreatmentWithTrigger(weblabName, defaultTreatment)
                : defaultTreatment;
    }
}
