package com.amazon.mShop.storemodes.config;

import com.amazon.mShop.storemodes.StoreModesRDCService;
import com.amazon.mShop.storemodes.configurations.StoreConfig;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

import java.util.List;
import java.util.Locale;

/**
 * Gives the configurations of the stores (from the store modes RDC service) and keeps the
 * configuration of the store mode on screen.
 */
public final class StoreModesConfigManager {
    private static final StoreModesConfigManager INSTANCE = new StoreModesConfigManager();

    private volatile StoreConfig mCurrentStoreConfig;

    private StoreModesConfigManager() {
    }

    public static StoreModesConfigManager getInstance() {
        return INSTANCE;
    }

    /** The store mode on screen, or null. */
    public StoreConfig getCurrentStoreConfig() {
        return mCurrentStoreConfig;
    }

    public void setCurrentStoreConfig(StoreConfig storeConfig) {
        mCurrentStoreConfig = storeConfig;
    }

    /** The configured stores. */
    public List<StoreConfig> getStoreConfigs() {
        return ShopKitProvider.getService(StoreModesRDCService.class).getStoreConfigs();
    }

    /** The current marketplace's country designator in lower case, e.g. "in". */
    public String getCurrentMarketplace() {
        return ShopKitProvider.getService(Localization.class).getCurrentMarketplace().getDesignator().toLowerCase(Locale.US);
    }
}
