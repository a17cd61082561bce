package com.amazon.mShop.storemodes.config;

import com.amazon.mShop.storemodes.configurations.StoreConfig;

/**
 * Keeps the configuration of the store mode on screen. No store mode is launched in this build
 * (the store-mode launch path stays out), so there is no current store.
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
}
