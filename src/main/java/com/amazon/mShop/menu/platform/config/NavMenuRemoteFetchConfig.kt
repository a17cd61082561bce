package com.amazon.mShop.menu.platform.config

/**
 * The remote RDC tree and group to fetch.
 */
class NavMenuRemoteFetchConfig(val treeName: String, val groupName: String)
