package com.amazon.mShop.amb

/**
 * Each plugin must implement this interface in order to be managed by the AMBPluginManager.
 */
interface AMBPlugin {
}
