package com.amazon.aee.resolver;

import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

/**
 * Export experience: the customer shops a store that ships internationally to them.
 */
public final class EEResolverPublicUtils {
    private EEResolverPublicUtils() {
    }

    /** Export mode is on for a store that serves international customers. */
    public static boolean isExportMode(boolean isInternationalStore) {
        return isInternationalStore;
    }

    /** Export mode of the current marketplace. */
    public static boolean isExportMode() {
        Localization localization = ShopKitProvider.getServiceOrNull(Localization.class);
        return localization != null && localization.getCurrentMarketplace() != null
                && isExportMode(localization.getCurrentMarketplace().isInternationalStore());
    }
}
