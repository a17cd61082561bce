package com.amazon.mShop.appCX.rendering

import com.amazon.mShop.chrome.extensions.ChromeExtensionManager
import com.amazon.mShop.chrome.extensions.ChromeExtensionManagerActivity
import com.amazon.platform.service.ShopKitProvider

/**
 * Bridges screens that keep their own chrome extension manager (activities outside a program).
 */
class AppCXMigrationHelper {
    fun getChromeExtensionManager(activity: ChromeExtensionManagerActivity): ChromeExtensionManager =
        activity.chromeExtensionManager

    /** The default program's extensions when the activity shows it, else null. */
    fun getDefaultProgramChromeExtensionManager(activity: ChromeExtensionManagerActivity): ChromeExtensionManager? {
        val program = ShopKitProvider.getService(AppCXService::class.java).app.defaultProgram
        return if (program != null && (program as? AppCXTabbedProgramImpl)?.activity === activity) program else null
    }
}
