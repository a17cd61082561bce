package com.amazon.mShop.menu.platform

/**
 * The services an RDC menu needs (the platform's defaults).
 */
class NavMenuRequiredServicesConfig
