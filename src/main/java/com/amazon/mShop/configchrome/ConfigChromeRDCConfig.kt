package com.amazon.mShop.configchrome

import android.content.Context
import com.amazon.mShop.menu.platform.NavMenuRequiredServicesConfig
import com.amazon.mShop.menu.platform.config.ConfigChromeRDCListener
import com.amazon.mShop.menu.platform.config.ConfigChromeRDCRemoteFetchConfig
import com.amazon.mShop.menu.platform.config.NavMenuBundledConfig

/**
 * Where the configurable chrome's RDC data comes from: the tree and group names, the bundled data,
 * and the remote fetch (none at app start) with its listener.
 */
class ConfigChromeRDCConfig(
    val context: Context,
    val treeName: String,
    val groupName: String,
    val storeName: String,
    val requiredServicesConfig: NavMenuRequiredServicesConfig,
    val bundledConfig: NavMenuBundledConfig,
    val remoteFetchConfig: ConfigChromeRDCRemoteFetchConfig?,
    val listener: ConfigChromeRDCListener?
)
