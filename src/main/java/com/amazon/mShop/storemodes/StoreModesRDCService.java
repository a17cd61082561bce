package com.amazon.mShop.storemodes;

import com.amazon.mShop.storemodes.configurations.StoreConfig;

import java.util.List;

/**
 * The stores' configurations from remote data configuration (RDC).
 */
public interface StoreModesRDCService {
    /** The configurations of the current marketplace and locale's stores; empty when none are stored. */
    List<StoreConfig> getStoreConfigs();
}
