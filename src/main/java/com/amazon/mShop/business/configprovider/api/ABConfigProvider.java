package com.amazon.mShop.business.configprovider.api;

import com.amazon.mShop.business.configprovider.Data;

/**
 * Business configs registered through the extension point
 * {@code com.amazon.mShop.android.business.config.registration}, read from the runtime config
 * service with the built-in config as fallback.
 */
public interface ABConfigProvider {

    void initialize(String configName);

    Data getConfigData(String configName);

    Data getConfigData(String configName, boolean getBuiltinIfUninitialized);
}
