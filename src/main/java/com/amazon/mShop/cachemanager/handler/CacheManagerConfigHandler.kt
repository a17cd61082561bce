package com.amazon.mShop.cachemanager.handler

import com.amazon.mShop.securestorage.config.FeatureLever
import com.amazon.mShop.securestorage.impl.Validator
import com.amazon.mShop.securestorage.killswitch.KillSwitchLever

/**
 * Whether the cache may serve: the device must hold secure storage's keys and the cache's
 * secure storage must not be switched off.
 */
class CacheManagerConfigHandler(private val featureLever: FeatureLever, private val killSwitchLever: KillSwitchLever) {

    class FeatureStatus(val isFeatureEnabled: Boolean, val errorCode: String?, val errorMessage: String?)

    val cacheManagerFeatureStatus: FeatureStatus
        get() = when {
            !featureLever.isDeviceSupported -> FeatureStatus(false, "DEVICE_NOT_SUPPORTED", "Secure storage is not supported on this device.")
            !killSwitchLever.isSecureStorageSupported(Validator.CACHE_MANAGER_FEATURE_ID) ->
                FeatureStatus(false, "FEATURE_DISABLED", "Cache manager is switched off.")
            else -> FeatureStatus(true, null, null)
        }
}
