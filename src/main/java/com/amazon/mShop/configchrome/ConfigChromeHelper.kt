/*
 * Builds the RDC configuration and request context used to read chrome skin data, and extracts the
 * skin item from a returned page. createAppLocalDataController ties these together. It makes a
 * DataManager from the app-start config, which has no remote fetch config and no listener, and
 * pairs it with a DataRequestContext built from the current marketplace, locale and cached
 * customer id. createChromeRemoteRDCConfig builds the remote-fetching variant instead.
 */
package com.amazon.mShop.configchrome

import android.content.Context

import com.amazon.aee.resolver.EEResolverPublicUtils
import com.amazon.mShop.menu.platform.NavMenuRequiredServicesConfig
import com.amazon.mShop.menu.platform.config.ConfigChromeRDCListener
import com.amazon.mShop.menu.platform.config.ConfigChromeRDCRemoteFetchConfig
import com.amazon.mShop.menu.platform.config.NavMenuBundledConfig
import com.amazon.mShop.menu.platform.config.NavMenuRemoteFetchConfig
import com.amazon.mShop.menu.rdc.data.ContextManager
import com.amazon.mShop.menu.rdc.data.DataManager
import com.amazon.mShop.menu.rdc.model.DataRequestContext
import com.amazon.mShop.menu.rdc.model.Page
import com.amazon.mShop.sso.DirectedIdProvider
import com.amazon.mShop.util.DebugUtil
import com.amazon.platform.service.ShopKitProvider
import com.amazon.shopkit.service.localization.Localization

import java.util.Locale

object ConfigChromeHelper {
    private const val TAG = "ConfigChromeHelper"
    /**
     * RDC group name. Only the remote config passes it, in its third argument and in its fetch
     * config.
     */
    private const val GROUP_NAME = "mShopNavXConfigurableChrome"
    /**
     * Tree name. The app-start config also uses it in the slot where the remote config passes
     * GROUP_NAME.
     */
    private const val TREE_NAME = "global"

    /**
     * Reads only local or bundled data, because the config built here has a null remote fetch
     * config.
     */
    fun createAppLocalDataController(context: Context): ConfigChromeLocalDataController {
        val contextManager = ContextManager()
        val localizationService: Localization = ShopKitProvider.getService(Localization::class.java)
        val config = createAppStartChromeRDCConfig(context)
        val dataManager = DataManager(config, contextManager)
        // This local shadows the context parameter; from here on, context means the
        // DataRequestContext.
        val context = buildCurrentContext(context, localizationService)
        return ConfigChromeLocalDataController(dataManager, context)
    }

    /**
     * Differs from the remote variant only in using TREE_NAME for the third argument, a null
     * remote fetch config and no listener.
     */
    fun createAppStartChromeRDCConfig(context: Context): ConfigChromeRDCConfig {
        val remoteFetchConfig: ConfigChromeRDCRemoteFetchConfig? = null
        return ConfigChromeRDCConfig(
            context,
            TREE_NAME,
            TREE_NAME,
            TREE_NAME,
            NavMenuRequiredServicesConfig(),
            NavMenuBundledConfig(0, TREE_NAME),
            remoteFetchConfig,
            null
        )
    }

    /**
     * Adds a NavMenuRemoteFetchConfig for TREE_NAME and GROUP_NAME, plus a
     * ConfigChromeRDCListener. The shown body never returns null.
     */
    fun createChromeRemoteRDCConfig(context: Context): ConfigChromeRDCConfig? {
        val remoteConfig = NavMenuRemoteFetchConfig(TREE_NAME, GROUP_NAME)
        val remoteFetchConfig: ConfigChromeRDCRemoteFetchConfig? =
            ConfigChromeRDCRemoteFetchConfig(remoteConfig)
        return ConfigChromeRDCConfig(
            context,
            TREE_NAME,
            GROUP_NAME,
            TREE_NAME,
            NavMenuRequiredServicesConfig(),
            NavMenuBundledConfig(0, TREE_NAME),
            remoteFetchConfig,
            ConfigChromeRDCListener()
        )
    }

    /**
     * The customer id comes from the cached directed id, so no network lookup happens here.
     */
    fun buildCurrentContext(context: Context, localizationService: Localization)
            : DataRequestContext {
        var currentMarketplace = localizationService.currentMarketplace
        var currentLocale = localizationService.currentApplicationLocale
        val customerId = DirectedIdProvider.getCachedDirectedId(context)

        // If either value is unavailable from localization services, set the defaults
        if (currentMarketplace == null || currentLocale == null) {
            currentMarketplace = localizationService.getMarketplaceForName("US")
            currentLocale = Locale.US
            DebugUtil.Log.e(TAG, "Unable to fetch marketplace or locale from localization services")
        }

        // Arguments are positional. Region id and data collection state are passed as null, and
        // export mode is derived from whether the marketplace is an international store.
        return DataRequestContext(
            currentMarketplace, currentLocale, customerId,  /* regionId= */
            null,
            EEResolverPublicUtils.isExportMode(currentMarketplace.isInternationalStore),  /* dataCollectionPermittedState= */
            null
        )
    }

    // We always process the data as long as there is at least one item, and we don't do checks for whether
    // a searialized data in properly in a ConfigChromeRDCItem (validation of data happens in the ConfigChromeDataConverter)
    fun readConfigChromeRDCItemFromPage(page: Page) : ConfigChromeRDCItem? {
        // Takes only the first item of the first section. An empty section or item list, or an
        // item of another type, yields null through getOrNull and the as? cast.
        return page.sections.getOrNull(0)?.items?.getOrNull(0) as? ConfigChromeRDCItem
    }
}
