package com.amazon.mshop.f3.storefinder.dependencies;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The Shopkit weblab service used by the F3S SDK
 */
public class WeblabServiceWrapper {
    private static WeblabServiceWrapper WEBLAB_SERVICE_WRAPPER;
    private final WeblabService weblabService;

    private WeblabServiceWrapper() {
        // The service is looked up once, when the shared instance is built, and reused by every
        // later check.
        weblabService = ShopKitProvider.getService(WeblabService.class);
    }

    /**
     * Get an instance of {@link WeblabServiceWrapper}
     *
     * @return The shared {@link WeblabServiceWrapper} instance
     */
    public static WeblabServiceWrapper getInstance() {
        // The instance is created on the first call and returned on every call after that.
        if (WEBLAB_SERVICE_WRAPPER == null) {
            WEBLAB_SERVICE_WRAPPER = new WeblabServiceWrapper();
        }

        return WEBLAB_SERVICE_WRAPPER;
    }

    /**
     * Check if the bellhop weblab is enabled with cache for the application runtime but without trigger
     *
     * @return boolean which is true if Bellhop is enabled otherwise false
     */
    public boolean isBellhopEnabledCachedWithoutTrigger() {
        // Only treatment T1 counts as enabled; any other treatment, or a null, yields false.
        return "T1".equals(weblabService.getTreatmentAndCacheForAppStartWithoutTrigger("F3_IA_INSTORE_BELLHOP_ANDROID_625510", "C"));
    }

    /**
     * Check if the bellhop weblab bottomsheet flow is enabled with cache for the application runtime and with trigger
     *
     * @return boolean which is true if Bellhop BottomSheet is enabled otherwise false
     */
    public boolean isBellhopBottomSheetEnabledCachedWithTrigger() {
        // Same T1 rule as above, but this check uses the with-trigger lookup.
        return "T1".equals(weblabService.getTreatmentAndCacheForAppStartWithTrigger("F3_IA_INSTORE_BELLHOP_ANDROID_BOTTOM_SHEET_729251", "C"));
    }
}
