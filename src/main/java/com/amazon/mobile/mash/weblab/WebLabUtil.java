package com.amazon.mobile.mash.weblab;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Weblab reads of the web container.
 */
public final class WebLabUtil {
    private WebLabUtil() {
    }

    public static String getTreatmentWithTrigger(String weblabName, String defaultTreatment) {
        final WeblabService weblabService = ShopKitProvider.getServiceOrNull(WeblabService.class);
        return weblabService == null ? defaultTreatment : weblabService.getTreatmentWithTrigger(weblabName, defaultTreatment);
    }

    /** Whether the weblab (triggered, "C" by default) is in the treatment. */
    public static boolean isWeblabEqualToTreatment(String weblabName, String treatment) {
        return getTreatmentWithTrigger(weblabName, "C").equals(treatment);
    }
}
