/*
 * Reads the treatment of each start-page weblab without triggering it. It falls back to control
 * "C" both when the weblab service is missing and as the default value it hands the service.
 */
package com.amazon.mShop.business.signin;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Treatments of the sign-in start page's weblabs ("C" when the weblab service has none).
 */
public final class WeblabUtils {

    static final String DEFAULT_AB_MARKETPLACE_FOR_NON_AB_WEBLAB = "AB_ANDROID_DEFAULT_MARKETPLACE_FOR_NON_AB_MARKETPLACE";
    static final String STARTUP_CARDS_MARKETPLACE_FLAG_WEBLAB = "AB_ANDROID_STARTUP_CARDS_MARKETPLACE_FLAG";
    private static final String CONTROL = "C";

    private WeblabUtils() {
    }

    public static String getDefaultABMarketplaceforNonABWeblabTreatment() {
        return treatment(DEFAULT_AB_MARKETPLACE_FOR_NON_AB_WEBLAB);
    }

    public static String getAppStartUpCardsMarketplaceFlagWeblabTreatment() {
        return treatment(STARTUP_CARDS_MARKETPLACE_FLAG_WEBLAB);
    }

    private static String treatment(final String weblab) {
        final WeblabService weblabService = ShopKitProvider.getServiceOrNull(WeblabService.class);
        // For example, with no weblab service registered, both getters return "C".
        return weblabService == null ? CONTROL : weblabService.getTreatmentWithoutTrigger(weblab, CONTROL);
    }
}
