package com.amazon.mShop.menu.platform.config

/**
 * Remote fetch of the configurable chrome's RDC data.
 */
class ConfigChromeRDCRemoteFetchConfig(val remoteConfig: NavMenuRemoteFetchConfig)
