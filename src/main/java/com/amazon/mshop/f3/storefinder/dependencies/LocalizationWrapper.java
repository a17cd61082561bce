package com.amazon.mshop.f3.storefinder.dependencies;

import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

public class LocalizationWrapper {
    private final Localization localization;
    private static LocalizationWrapper LOCALIZATION_SERVICE_WRAPPER = null;

    private LocalizationWrapper() {
        this.localization = ShopKitProvider.getService(Localization.class);
    }

    public static LocalizationWrapper getInstance() {
        if (LOCALIZATION_SERVICE_WRAPPER == null) {
            LOCALIZATION_SERVICE_WRAPPER = new LocalizationWrapper();
        }
        return LOCALIZATION_SERVICE_WRAPPER;
    }

    /**
     * Reads the current marketplace on every call, so a marketplace change shows up without
     * rebuilding the wrapper. NexusServiceWrapper puts this value in its marketplace field.
     */
    public String getObfuscatedMarketplaceId() {
        return localization.getCurrentMarketplace().getObfuscatedId();
    }
}
