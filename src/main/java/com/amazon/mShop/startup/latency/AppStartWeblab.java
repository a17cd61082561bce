package com.amazon.mShop.startup.latency;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Weblab treatments as they were at the last app start, for code that runs before this start's
 * weblabs are fetched.
 */
public final class AppStartWeblab {
    private static final AppStartWeblab INSTANCE = new AppStartWeblab();

    private AppStartWeblab() {
    }

    public static AppStartWeblab getInstance() {
        return INSTANCE;
    }

    /**
     * @param weblabId the weblab's id in the weblab table (its R.id)
     * @param trigger whether reading the treatment triggers the weblab
     * @return the treatment cached at the last app start, or the default when there is none
     */
    public String getTreatmentFetchedFromLastAppStartV2(final int weblabId, final String weblabName, final String defaultTreatment,
            final boolean trigger) {
        final WeblabService weblabService = ShopKitProvider.getServiceOrNull(WeblabService.class);
        if (weblabService == null) {
            return defaultTreatment;
        }
        return trigger ? weblabService.getTreatmentAndCacheForAppStartWithTrigger(weblabName, defaultTreatment)
                : weblabService.getTreatmentAndCacheForAppStartWithoutTrigger(weblabName, defaultTreatment);
    }
}
