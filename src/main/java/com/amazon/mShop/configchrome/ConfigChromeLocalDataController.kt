package com.amazon.mShop.configchrome

import android.content.Context
import com.amazon.mShop.menu.rdc.data.DataManager
import com.amazon.mShop.menu.rdc.model.DataRequestContext

/**
 * Reads the configurable chrome data stored for a request context (marketplace, locale, customer).
 */
class ConfigChromeLocalDataController(
    private val dataManager: DataManager,
    private val requestContext: DataRequestContext
) {
    /** The stored skin data, or null when none is stored or it does not validate. */
    fun getConfigDataNow(context: Context): SkinConfigData? {
        val page = dataManager.getLocalPage(requestContext) ?: return null
        val item = ConfigChromeHelper.readConfigChromeRDCItemFromPage(page) ?: return null
        return ConfigChromeDataConverter.from(item, context)
    }
}
