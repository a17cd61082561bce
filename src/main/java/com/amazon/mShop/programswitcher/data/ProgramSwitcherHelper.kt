package com.amazon.mShop.programswitcher.data

import android.content.Context

import com.amazon.aee.resolver.EEResolverPublicUtils
import com.amazon.internationalization.service.localizationconfiguration.Marketplace
import com.amazon.mShop.gno.LogMetricsUtil
import com.amazon.mShop.menu.platform.NavMenuRequiredServicesConfig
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

/** Helper for setting up the Program Switcher RDC configs and reading program data. */
object ProgramSwitcherHelper {
    private const val TAG: String = "ProgramSwitcherHelper"
    private const val TREE_NAME: String = "context_switcher"
    private const val GROUP_NAME: String = "ContextSwitcher"

    /**
     * Assigned only by createAppLocalDataController; reading it earlier, as triggerLinktreeWeblabs
     * does, throws UninitializedPropertyAccessException.
     */
    private lateinit var rdcConfig: ProgramSwitcherRDCConfig

    fun createAppLocalDataController(context: Context): ProgramSwitcherLocalDataController {
        val contextManager = ContextManager()
        val localizationService = ShopKitProvider.getService(Localization::class.java)
        // Must be stored before triggerLinktreeWeblabs can run, since that method reads the
        // processor from this same config.
        rdcConfig = createAppStartRDCConfig(context)
        val dataManager = DataManager(rdcConfig, contextManager)
        val currentDataRequestContext = buildCurrentContext(context, localizationService)
        return ProgramSwitcherLocalDataController(dataManager, currentDataRequestContext)
    }

    /**
     * App-start config has no remote fetch config, so data comes only from the bundled tree; the
     * remote variant passes GROUP_NAME where this passes TREE_NAME.
     */
    fun createAppStartRDCConfig(context: Context): ProgramSwitcherRDCConfig {
        return ProgramSwitcherRDCConfig(
            context,
            "context_switcher",
            TREE_NAME,
            TREE_NAME,
            NavMenuRequiredServicesConfig(),
            NavMenuBundledConfig(0, TREE_NAME),
            null,
            null,
        )
    }

    /**
     * Requires createAppLocalDataController to have run first; does nothing when the config has no
     * data processor.
     */
    fun triggerLinktreeWeblabs() {
        val processor = rdcConfig.dataProcessor
        if (processor != null) {
            processor.triggerProgramSwitcherLinktreeWeblabs()
        }
    }

    fun createRemoteRDCConfig(context: Context): ProgramSwitcherRDCConfig {
        val navMenuRemoteFetchConfig = NavMenuRemoteFetchConfig(TREE_NAME, GROUP_NAME);
        return ProgramSwitcherRDCConfig(
            context,
            "context_switcher",
            GROUP_NAME,
            TREE_NAME,
            NavMenuRequiredServicesConfig(),
            NavMenuBundledConfig(0, TREE_NAME),
            navMenuRemoteFetchConfig,
            null,
        )
    }

    /**
     * Builds the current context for the DataManager
     * @param context The host context
     * @param localizationService The CXC Localization Service
     * @return The current data request context that contains current marketplace, locale, and user directed id
     */
    fun buildCurrentContext(
        context: Context,
        localizationService: Localization,
    ): DataRequestContext {
        var marketplace: Marketplace? = localizationService.currentMarketplace
        var uiLocale: Locale? = localizationService.currentApplicationLocale
        val directedId = DirectedIdProvider.getCachedDirectedId(context)

        // Both values are replaced together, so a valid locale is still overwritten with Locale.US
        // when only the marketplace is missing, and the reverse.
        if (marketplace == null || uiLocale == null) {
            // it will only happen if everything is broken
            // we will set it to US so the app can continue. But nothing else will probably work anyway.
            marketplace = localizationService.getMarketplaceForName("US")
            uiLocale = Locale.US
            DebugUtil.Log.e(TAG, "Unable to fetch marketplace or locale from localization services")
        }
        return DataRequestContext(
            marketplace,
            uiLocale,
            directedId,
            null,
            EEResolverPublicUtils.isExportMode(marketplace.isInternationalStore),
            null,
        )
    }

    /**
     * Reads in Program Switcher RDC items from the page already fetched
     * @param page The Tree Traversal API response
     * @return A list of ProgramSwitcherRDCItems if the page can by map to that or null
     */
    fun readProgramItemsFromPage(page: Page): List<ProgramSwitcherRDCItem>? {
        // Empty sections give null plus a metric, while a first section with no matching items
        // gives an empty list, not null.
        if (page.sections.isEmpty()) {
            DebugUtil.Log.e(TAG, "Page sections null or empty")
            LogMetricsUtil.getInstance().logRefMarker("acs_sections_nil")
            return null
        }

        // Only the first section is read and items of other types are dropped; e.g. three items
        // with one ProgramSwitcherRDCItem yield a one-item list.
        return page.sections
            .getOrNull(0)
            ?.items
            ?.filterIsInstance<ProgramSwitcherRDCItem>()
            ?.let { ArrayList(it) }
    }
}
