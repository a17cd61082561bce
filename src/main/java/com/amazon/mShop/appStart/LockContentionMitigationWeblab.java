package com.amazon.mShop.appStart;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The experiment that defers the launcher's super.onCreate to avoid lock contention at start
 * (treatment T1); off (C) unless allocated.
 */
public final class LockContentionMitigationWeblab {

    static final String WEBLAB = "MSHOP_ANDROID_LOCK_CONTENTION_MITIGATION";

    private LockContentionMitigationWeblab() {
    }

    public static boolean isExperimentEnabled() {
        return "T1".equals(ShopKitProvider.getService(WeblabService.class)
                .getTreatmentAndCacheForAppStartWithTrigger(WEBLAB, "C"));
    }
}
