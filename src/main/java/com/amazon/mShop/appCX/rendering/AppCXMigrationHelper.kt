package com.amazon.mShop.appCX.rendering

import com.amazon.mShop.chrome.extensions.ChromeExtensionManager
import com.amazon.mShop.chrome.extensions.ChromeExtensionManagerActivity

/**
 * Bridges screens that keep their own chrome extension manager (activities outside a program).
 */
class AppCXMigrationHelper {
    fun getChromeExtensionManager(activity: ChromeExtensionManagerActivity): ChromeExtensionManager =
        activity.chromeExtensionManager
}
