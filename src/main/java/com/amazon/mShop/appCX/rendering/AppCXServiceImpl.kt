package com.amazon.mShop.appCX.rendering

import androidx.annotation.Keep

/**
 * Registered for AppCXService: one app frame for the process.
 */
@Keep
class AppCXServiceImpl : AppCXService {
    private val appImpl: AppCXAppImpl by lazy { AppCXAppImpl() }
    private val helper = AppCXMigrationHelper()

    override fun getApp(): AppCXApp = appImpl

    override fun getMigrationHelper(): AppCXMigrationHelper = helper
}
