package com.amazon.mShop.configchrome

import android.content.Context

import com.amazon.mShop.startup.AppStartupListener
import com.amazon.mShop.weblab.WeblabHelper

/**
 * Start-up listener of the configurable chrome: when its weblab is on, the skin stored for the
 * current marketplace and locale is applied before the home screen opens.
 */
class ConfigChromeRemoteDataRetriever : AppStartupListener {
    override fun onAppStartup(context: Context) {
        if (WeblabHelper.isConfigurableChromeEnabled()) {
            ConfigChromeDataRetriever().initAppStart()
        }
    }
}
