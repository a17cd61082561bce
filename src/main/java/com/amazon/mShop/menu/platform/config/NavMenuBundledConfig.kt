package com.amazon.mShop.menu.platform.config

/**
 * The RDC data bundled with the app: its version and tree.
 */
class NavMenuBundledConfig(val version: Int, val treeName: String)
