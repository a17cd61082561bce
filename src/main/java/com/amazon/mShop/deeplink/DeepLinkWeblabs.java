package com.amazon.mShop.deeplink;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Weblabs of the link handling.
 */
public final class DeepLinkWeblabs {
    private DeepLinkWeblabs() {
    }

    /**
     * @return true when the rescue strategy (opening unmatched store links in the app) is off
     */
    public static boolean IsDisableRescueStrategyWeblabTreatment() {
        final WeblabService weblabService = ShopKitProvider.getServiceOrNull(WeblabService.class);
        return weblabService != null
                && "T1".equals(weblabService.getTreatmentWithTrigger("MSHOP_DEEPLINK_DISABLE_RESCUE_STRATEGY", "C"));
    }
}
