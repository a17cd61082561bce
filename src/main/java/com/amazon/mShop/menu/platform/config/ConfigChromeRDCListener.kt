package com.amazon.mShop.menu.platform.config

/**
 * Listener of the configurable chrome's remote RDC fetch.
 */
class ConfigChromeRDCListener
