/*
 * Sets up the app's service registry at startup. The single enum instance first runs a fixed set
 * of startup listeners, loaded by class name. It then fills a map from interface class names to
 * implementation class names and hands that map to ShopKitProvider.initServiceRegistry. After
 * that, a ShopKitProvider instance is seeded so that StartupLatencyLogger resolves to the logger
 * passed into initialize. Both string collections are state of the one enum constant, so they live
 * for the whole process and are shared with every caller of getServiceMap.
 */
package com.amazon.shopkit2;

import android.app.Application;

import com.amazon.mShop.latency.EventLogger;
import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.platform.extension.ConfigurationException;
import com.amazon.platform.extension.core.AppStartListener;
import com.amazon.platform.service.ShopKitProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class to populate the service registry from an interface-to-implementation map
 */
public enum ServiceRegistryInitializer {

    /**
     * The only constant, so the enum acts as a process-wide singleton. Its constructor runs once,
     * when the enum class is first initialized, so every caller sees the same map and listener
     * list.
     */
    INSTANCE;

    /**
     * Keys and values are fully qualified class names held as plain strings, so the compiler
     * cannot catch a misspelled or renamed class. The map is filled by initializeServiceMap and
     * stays empty until initialize has run.
     */
    private Map<String, String> mServiceMap;
    /**
     * Binary class names of AppStartListener implementations, which runEssentialAppStartListeners
     * runs in list order. The list stays empty until initialize is called.
     */
    private List<String> mAppStartListeners;

    /**
     * Both collections start empty here. Nothing is registered or run until initialize is called,
     * so getServiceMap returns an empty map before that point.
     */
    ServiceRegistryInitializer() {
        mServiceMap = new HashMap<>();
        mAppStartListeners = new ArrayList<>();
    }

    /**
     * Returns the field itself rather than a copy, so a caller that modifies the result changes
     * this instance's map.
     */
    public Map<String, String> getServiceMap() {
        return mServiceMap;
    }

    /**
     * Entry point for startup, and the order of its steps is fixed. If any listener fails to load
     * or construct, the first step throws ConfigurationException, and then the map is never filled
     * and the registry is never initialized or seeded. The startupLatencyLogger argument is not
     * used to time the listeners; only the seeding lambda at the end captures it.
     */
    public void initialize(Application application, StartupLatencyLogger startupLatencyLogger) {
        // Runs first, so every listener's onAppStarting has returned before any service map entry
        // is handed to initServiceRegistry.
        runEssentialAppStartListeners(application);

        // The map must be complete before it is passed on, because initServiceRegistry receives
        // exactly the entries present at this call.
        initializeServiceMap();
        ShopKitProvider.initServiceRegistry(mServiceMap);

        // Seeding uses a fresh ShopKitProvider after initServiceRegistry has run. The lambda
        // captures the argument, so the supplier returns that same object every time it is invoked
        // rather than building a new one.
        ShopKitProvider provider = new ShopKitProvider();
        provider.seed(StartupLatencyLogger.class, () -> startupLatencyLogger);
    }

    /**
     * Registers one interface-to-implementation pair per line. HashMap.put replaces the value of
     * an existing key, so if a key appeared twice, the later line would win. Calling this again
     * re-puts identical pairs and leaves the map unchanged.
     */
    private void initializeServiceMap() {
        // Both strings must be fully qualified names, and the value names the class registered for
        // the key's interface.
        mServiceMap.put("com.amazon.mobile.kam.api.KnowAppMetricsHandler", "com.amazon.mobile.kam.KnowAppMetricsHandlerImpl");
        mServiceMap.put("com.amazon.shopkit.service.marketplaceresources.MarketplaceResourceConfig", "com.amazon.shopkit.service.marketplaceresources.impl.MarketplaceResourceConfigImpl");
        mServiceMap.put("com.amazon.shopkit.service.marketplaceresources.MarketplaceResources", "com.amazon.shopkit.service.marketplaceresources.impl.MarketplaceResourcesImpl");
        mServiceMap.put("com.amazon.mShop.assetscache.api.AssetsCacheHolder", "com.amazon.mShop.assetscache.AssetsCacheHolderImpl");
        mServiceMap.put("com.amazon.mShop.eventcenter.EventCenter", "com.amazon.mShop.eventcenter.EventCenterImpl");
        mServiceMap.put("com.amazon.mshopsearch.api.SearchService", "com.amazon.mshopsearch.search.SearchServiceImpl");
        mServiceMap.put("com.amazon.mshopsearch.api.SearchWebviewHelperService", "com.amazon.mshopsearch.search.SearchWebviewHelperServiceImpl");
        mServiceMap.put("com.amazon.shopkit.service.localization.referrer.MShopLOPReferralHandler", "com.amazon.shopkit.service.localization.impl.referrer.MShopLOPReferralHandlerImpl");
        mServiceMap.put("com.amazon.mShop.wishlist.WebWishListService", "com.amazon.mShop.wishlist.WebWishListServiceImpl");
        mServiceMap.put("com.amazon.mshop.push.reporting.api.PushReportingService", "com.amazon.mshop.push.reporting.PushReportingServiceImpl");
        mServiceMap.put("com.amazon.mShop.amb.AMBBridgeProvider", "com.amazon.mShop.amb.AMBBridgeProviderImpl");
        mServiceMap.put("com.amazon.mShop.minerva.api.MinervaWrapperService", "com.amazon.mShop.minerva.MinervaWrapperServiceImpl");
        mServiceMap.put("com.amazon.mShop.voice.api.VoiceAssistantService", "com.amazon.mShop.voice.impl.VoiceAssistantServiceImpl");
        mServiceMap.put("com.amazon.vsearch.mshoplib.api.lens.A9VSLensService", "com.amazon.vsearch.lens.mshop.shopkit.A9VSLensServiceImpl");
        mServiceMap.put("com.amazon.mShop.discovery.api.HMenuBullseyeOverride", "com.amazon.mShop.discovery.HMenuBullseyeOverrideImpl");
        mServiceMap.put("com.amazon.mShop.discovery.tilesnav.TilesNavService", "com.amazon.mShop.discovery.tilesnav.TilesnavServiceImpl");
        mServiceMap.put("com.amazon.mShop.push.registration.api.PushRegistrationService", "com.amazon.mShop.push.registration.services.PushRegistrationServiceImp");
        mServiceMap.put("com.amazon.mShop.push.registration.api.PushPermissionService", "com.amazon.mShop.push.registration.services.PushPermissionServiceImpl");
        mServiceMap.put("com.amazon.mShop.packard.api.GlowSubNavBarService", "com.amazon.mShop.packard.GlowSubNavBarServiceImpl");
        mServiceMap.put("com.amazon.mshop.business.localization.api.BusinessLocalizationService", "com.amazon.mShop.business.localization.BusinessLocalizationServiceImpl");
        mServiceMap.put("com.amazon.mShop.business.rdc.api.BusinessRDCService", "com.amazon.mShop.business.rdc.BusinessRDCServiceImpl");
        mServiceMap.put("com.amazon.mShop.push.subscription.api.PushSubscriptionService", "com.amazon.mShop.push.subscription.services.PushSubscriptionServiceImpl");
        // This v2 key differs from the preceding key only by its package, so both versions are
        // registered side by side with separate implementation classes.
        mServiceMap.put("com.amazon.mShop.push.subscription.api.v2.PushSubscriptionService", "com.amazon.mShop.push.subscription.services.v2.PushSubscriptionServiceImpl");
        mServiceMap.put("com.amazon.mShop.routingService.api.ComponentRoutingService", "com.amazon.mShop.routingService.ComponentRoutingServiceImpl");
        mServiceMap.put("com.amazon.mobile.ssnap.api.SsnapService", "com.amazon.mobile.ssnap.api.SsnapServiceImpl");
        mServiceMap.put("com.amazon.mShop.contextualActions.positionManager.StackedFabManagerService", "com.amazon.mShop.contextualActions.positionManager.StackedFabManagerServiceImpl");
        mServiceMap.put("com.amazon.shopkit.service.localization.util.LocalizationStartupService", "com.amazon.shopkit.service.localization.impl.util.LocalizationStartupServiceImpl");
        mServiceMap.put("com.amazon.mShop.modal.ModalService", "com.amazon.mShop.modal.ModalServiceImpl");
        mServiceMap.put("com.amazon.mShop.actionbarapi.ActionBarService", "com.amazon.mShop.actionbarframework.ActionBarServiceImpl");
        mServiceMap.put("com.amazon.mShop.sampling.api.SamplingService", "com.amazon.mShop.sampling.SamplingServiceImpl");
        mServiceMap.put("com.amazon.aee.resolver.api.ExportExperienceMarketplaceConfiguration", "com.amazon.aee.resolver.impl.ExportExperienceMarketplaceConfigurationImpl");
        mServiceMap.put("com.amazon.mShop.hveLandingPageModule.api.HighVelocityEventService", "com.amazon.mShop.hveLandingPageModule.HighVelocityEventServiceImpl");
        mServiceMap.put("com.amazon.mShop.searchentry.api.SearchEntryService", "com.amazon.mShop.searchentry.impl.SearchEntryServiceImpl");
        mServiceMap.put("com.amazon.internationalization.service.localizationconfiguration.LocalizationConfigurationService", "com.amazon.internationalization.service.localizationconfiguration.impl.LocalizationConfigurationServiceImpl");
        mServiceMap.put("com.amazon.core.services.weblab.WeblabService", "com.amazon.mShop.core.features.weblab.WeblabServiceImpl");
        // This line and the next map two different interface keys to the same implementation class
        // name, so one implementation class backs both lookups.
        mServiceMap.put("com.amazon.mShop.metrics.api.MShopEventLogger", "com.amazon.mShop.metrics.api.impl.MShopEventLoggerImpl");
        mServiceMap.put("com.amazon.mls.api.loggers.Logger", "com.amazon.mShop.metrics.api.impl.MShopEventLoggerImpl");
        mServiceMap.put("com.amazon.mShop.metrics.listeners.MMPProxyServiceClient", "com.amazon.mShop.metrics.listeners.MMPProxyServiceClientImpl");
        mServiceMap.put("com.amazon.mShop.metrics.listeners.helpers.APIGKeyHelper", "com.amazon.mShop.metrics.listeners.helpers.APIGKeyHelperImpl");
        mServiceMap.put("com.amazon.mShop.iss.api.web.ISSWebViewService", "com.amazon.mShop.iss.impl.web.ISSWebViewServiceImpl");
        mServiceMap.put("com.amazon.android.oma.hub.api.NotificationHubService", "com.amazon.android.oma.hub.NotificationHubServiceImpl");
        mServiceMap.put("com.amazon.shopkit.service.localization.startup.LocalizationPickerData", "com.amazon.shopkit.service.localization.impl.startup.LocalizationPickerDataImpl");
        mServiceMap.put("com.amazon.mShop.mash.api.MShopMASHService", "com.amazon.mShop.mash.MShopMASHServiceImpl");
        mServiceMap.put("com.amazon.mShop.mash.api.MShopMASHJumpStartService", "com.amazon.mShop.mash.jumpstart.MShopMASHJumpStartServiceImpl");
        mServiceMap.put("com.amazon.mshop.videosearch.api.VideoSearchService", "com.amazon.mshop.videosearch.impl.VideoSearchServiceImpl");
        mServiceMap.put("com.amazon.appunique.splashscreen.SplashScreenService", "com.amazon.appunique.splashscreen.SplashScreenServiceImpl");
        mServiceMap.put("com.amazon.mShop.business.configprovider.api.ABConfigProvider", "com.amazon.mShop.business.configprovider.ABConfigProviderImpl");
        // This key's package differs from the ModalService key registered earlier, so the two
        // entries coexist and point at different implementation classes.
        mServiceMap.put("com.amazon.mShop.modal.api.ModalService", "com.amazon.mShop.modal.n.ModalServiceImpl");
        mServiceMap.put("com.amazon.mShop.storemodes.service.StoreModesService", "com.amazon.mShop.storemodes.service.StoreModesServiceImpl");
        mServiceMap.put("com.amazon.mShop.firedevicecontext.FireDeviceContextService", "com.amazon.mShop.firedevicecontext.impl.FireDeviceContextServiceImpl");
        mServiceMap.put("com.amazon.languageMenu.lopscreen.menu.LMVFragmentListener", "com.amazon.languageMenu.lopscreen.menu.LMVFragmentListenerImpl");
        mServiceMap.put("com.amazon.mShop.metrics.api.event.MShopEventAppContextMetadataProvider", "com.amazon.mShop.metrics.api.event.impl.MShopEventAppContextMetadataProviderImpl");
        // The v2 and non-v2 PermissionService keys are distinct entries, each with its own
        // implementation class.
        mServiceMap.put("com.amazon.mShop.permission.v2.service.PermissionService", "com.amazon.mShop.permission.v2.MShopPermissionService");
        mServiceMap.put("com.amazon.mShop.permission.service.PermissionService", "com.amazon.mShop.permission.MShopPermissionService");
        mServiceMap.put("com.amazon.mShop.appCX.rendering.AppCXService", "com.amazon.mShop.appCX.rendering.AppCXServiceImpl");
        mServiceMap.put("com.amazon.core.services.metrics.dcm.DcmMetricsProvider", "com.amazon.mShop.core.features.metrics.dcm.DcmMetricsProviderImpl");
        mServiceMap.put("com.amazon.shopkit.service.localization.Localization", "com.amazon.shopkit.service.localization.impl.LocalizationImpl");
        mServiceMap.put("com.amazon.core.services.applicationinformation.ApplicationInformation", "com.amazon.mShop.core.features.applicationinformation.ApplicationInformationImpl");
        mServiceMap.put("com.amazon.mShop.android.startupTask.api.StartupTaskService", "com.amazon.mShop.android.startupTask.impl.StartupTaskServiceImpl");
        mServiceMap.put("com.amazon.mShop.searchscope.api.SearchScopeService", "com.amazon.mShop.searchscope.module.SearchScopeServiceImpl");
        mServiceMap.put("com.amazon.mShop.chrome.chromeInfo.ChromeInfoService", "com.amazon.mShop.chrome.chromeInfo.ChromeInfoServiceImpl");
        mServiceMap.put("com.amazon.mShop.chrome.TransparentNavService", "com.amazon.mShop.chrome.TransparentNavServiceImpl");
        mServiceMap.put("com.amazon.mShop.chrome.extensions.ChromeExtensionService", "com.amazon.mShop.chrome.extensions.ChromeExtensionServiceImpl");
        mServiceMap.put("com.amazon.mShop.storemodes.StoreModesRDCService", "com.amazon.mShop.menu.platform.StoreModesRDCServiceImpl");
        mServiceMap.put("com.amazon.mShop.tilesNav.TilesNavRDCService", "com.amazon.mShop.menu.platform.TilesNavRDCServiceImpl");
        mServiceMap.put("com.amazon.mShop.mfanotification.MFANotificationService", "com.amazon.mShop.mfanotification.MFANotificationServiceImpl");
        mServiceMap.put("com.amazon.mShop.bottomTabs.BottomTabService", "com.amazon.mShop.bottomTabs.BottomTabServiceImpl");
        mServiceMap.put("com.amazon.mShop.bottomTabs.BottomTabsBarService", "com.amazon.mShop.bottomTabs.BottomTabsBarServiceImpl");
        mServiceMap.put("com.amazon.mShop.secondaryBar.SecondaryBarContainerService", "com.amazon.mShop.secondaryBar.SecondaryBarContainerServiceImpl");
        mServiceMap.put("com.amazon.mShop.chrome.extensions.ChromeExtensionManagerService", "com.amazon.mShop.chrome.extensions.ChromeExtensionManagerServiceImpl");
        mServiceMap.put("com.amazon.mShop.chrome.appbar.AppBarService", "com.amazon.mShop.chrome.appbar.AppBarServiceImpl");
        mServiceMap.put("com.amazon.mShop.chrome.appbar.PackardGlowProviderService", "com.amazon.mShop.chrome.appbar.PackardGlowProviderServiceImpl");
        mServiceMap.put("com.amazon.mShop.menu.rdc.service.ImagePrefetcherService", "com.amazon.mShop.menu.rdc.net.ImagePrefetcherImpl");
        mServiceMap.put("com.amazon.mShop.service.ActivityChaserService", "com.amazon.mShop.service.ActivityChaserServiceImpl");
        mServiceMap.put("com.amazon.mShop.metrics.AppXLogMetrics", "com.amazon.mShop.gno.AppXLogMetricsImpl");
        mServiceMap.put("com.amazon.mShop.prime.PrimeBenefitsService", "com.amazon.mShop.prime.PrimeBenefitsServiceImpl");
        mServiceMap.put("com.amazon.mShop.skin.SkinConfigService", "com.amazon.mShop.skin.SkinConfigServiceImpl");
        mServiceMap.put("com.amazon.mShop.navigation.AppnavSchemeHandler", "com.amazon.mShop.navigation.AppnavSchemeHandlerImpl");
        mServiceMap.put("com.amazon.mShop.menu.rdc.service.MenuDataService", "com.amazon.mShop.menu.rdc.service.MenuDataInternalServiceImpl");
        mServiceMap.put("com.amazon.mShop.actionBar.TopNavBarService", "com.amazon.mShop.actionBar.TopNavBarServiceImpl");
        mServiceMap.put("com.amazon.mShop.chrome.bottomSearchBar.BottomSearchBarService", "com.amazon.mShop.chrome.bottomSearchBar.BottomSearchBarServiceImpl");
        mServiceMap.put("com.amazon.mShop.chrome.TransparentNavWWViewService", "com.amazon.mShop.chrome.TransparentNavWWViewServiceImpl");
        mServiceMap.put("com.amazon.mShop.chrome.actionBar.ChromeActionBarManager", "com.amazon.mShop.chrome.actionbar.ChromeActionBarManagerImpl");
        mServiceMap.put("com.amazon.core.services.context.ContextService", "com.amazon.platform.context.ContextServiceImpl");
        mServiceMap.put("com.amazon.mShop.thirdparty.navigation.api.ThirdPartyNavigation", "com.amazon.mShop.thirdparty.navigation.ThirdPartyNavigationImpl");
        mServiceMap.put("com.amazon.mShop.iss.api.SearchSuggestionsService", "com.amazon.mShop.iss.impl.SearchSuggestionsServiceImpl");
        mServiceMap.put("com.amazon.mShop.push.core.api.PushCoreService", "com.amazon.mShop.push.core.services.PushCoreServiceImpl");
        mServiceMap.put("com.amazon.mShop.alexa.shopping.AlexaShoppingService", "com.amazon.mShop.alexa.shopping.AlexaShoppingServiceImpl");
        mServiceMap.put("com.amazon.mShop.iss.api.ISSBenchmarkLoggingService", "com.amazon.mShop.iss.impl.log.ISSBenchmarkLoggingServiceImpl");
        mServiceMap.put("com.amazon.mshop.core.services.applicationinformation.AppStartInformation", "com.amazon.mshop.core.features.applicationinformation.AppStartInformationImpl");
        mServiceMap.put("com.amazon.mShop.fresh.FreshService", "com.amazon.mShop.fresh.FreshServiceImpl");
        mServiceMap.put("com.amazon.shopkit.service.localization.util.LocalizationCookieService", "com.amazon.shopkit.service.localization.impl.util.LocalizationCookieServiceImpl");
        mServiceMap.put("com.amazon.android.address.lib.api.LocationAPI", "com.amazon.android.address.lib.location.LocationAPIImpl");
        mServiceMap.put("com.amazon.webview.proxy.api.WebViewProxyingService", "com.amazon.webview.proxy.WebViewProxyingServiceImpl");
        mServiceMap.put("com.amazon.mShop.cachemanager.api.CacheCoreModule", "com.amazon.mShop.cachemanager.module.impl.CacheCoreModuleImpl");
        mServiceMap.put("com.amazon.mShop.contextualActions.ContextualActionsService", "com.amazon.mShop.contextualActions.ContextualActionsServiceImpl");
        mServiceMap.put("com.amazon.mShop.contextualActions.AmazonAPIService", "com.amazon.mShop.contextualActions.AmazonAPIServiceImpl");
        mServiceMap.put("com.amazon.mShop.contextualActions.CartPreviewService", "com.amazon.mShop.contextualActions.cartPreview.CartPreviewServiceImpl");
        mServiceMap.put("com.amazon.mShop.contextualActions.BottomSheetTooltipsRemoteConfigService", "com.amazon.mShop.contextualActions.contextualRemoteConfig.BottomSheetTooltipsRemoteConfigServiceImpl");
        mServiceMap.put("com.amazon.mShop.contextualActions.AXFMetricsEventService", "com.amazon.mShop.contextualActions.utilities.metrics.AXFMetricsEventServiceImpl");
        mServiceMap.put("com.amazon.mShop.contextualActions.utilities.PinchToZoomMetricsLogger", "com.amazon.mShop.contextualActions.utilities.metrics.PinchToZoomMetricsLoggerImpl");
        mServiceMap.put("com.amazon.core.services.cacheinvalidation.CacheInvalidation", "com.amazon.mShop.core.features.cacheinvalidation.CacheInvalidationImpl");
        mServiceMap.put("com.amazon.vsearch.mshoplib.api.A9VSService", "com.amazon.vsearch.A9VSServiceImpl");
        mServiceMap.put("com.amazon.vsearch.mshoplib.api.weblab.A9VSFeatures", "com.amazon.vsearch.weblab.A9VSFeaturesImpl");
        mServiceMap.put("com.amazon.shopkit.service.customerinformation.api.CustomerInformation", "com.amazon.shopkit.service.customerinformation.CustomerInformationImpl");
        mServiceMap.put("com.amazon.mShop.telemetry.api.Telemetry", "com.amazon.mShop.telemetry.TelemetryService");
        mServiceMap.put("com.amazon.core.services.deviceinformation.DeviceInformation", "com.amazon.core.services.deviceinformation.DeviceInformationImpl");
        mServiceMap.put("com.amazon.mshop.browse.api.BrowseService", "com.amazon.mshop.browse.BrowseServiceImpl");
        mServiceMap.put("com.amazon.mShop.contentdecorator.service.ContentDecoratorService", "com.amazon.mShop.contentdecorator.ContentDecoratorServiceImpl");
        mServiceMap.put("com.amazon.mShop.runtimeconfig.api.RuntimeConfigService", "com.amazon.mShop.runtimeconfig.SSNAPConfigService");
        mServiceMap.put("com.amazon.platform.navigation.api.NavigationService", "com.amazon.platform.navigation.NavigationServiceImpl");
        mServiceMap.put("com.amazon.mShop.mozart.MozartDebugPreferencesService", "com.amazon.mShop.mozart.MozartDebugPreferences");
        mServiceMap.put("com.amazon.mShop.skeletonLoader.SkeletonLoader", "com.amazon.mShop.skeletonLoader.SkeletonLoaderImpl");
        mServiceMap.put("com.amazon.core.services.debug.DebugService", "com.amazon.mShop.core.features.debug.DebugServiceProdImpl");
        mServiceMap.put("com.amazon.core.services.debug.DebugConsole", "com.amazon.mShop.core.features.debug.DebugConsoleProviderProd");
        mServiceMap.put("com.amazon.android.oma.badging.api.AppIconBadgingService", "com.amazon.android.oma.badging.AppIconBadgingServiceImpl");
        mServiceMap.put("com.amazon.shopkit.service.localization.util.LocalizationPreferenceManager", "com.amazon.shopkit.service.localization.impl.util.LocalizationPreferenceManagerImpl");
        mServiceMap.put("com.amazon.mshop.sentry.api.SearchEntryViewService", "com.amazon.mshop.sentry.SearchEntryViewServiceImpl");
        mServiceMap.put("com.amazon.mShop.securestorage.api.SecureStorageFactory", "com.amazon.mShop.securestorage.impl.SecureStorageFactoryImpl");
        mServiceMap.put("com.amazon.homecall.api.HomeCallService", "com.amazon.homecall.HomeCallServiceImpl");
        mServiceMap.put("com.amazon.shopkit.service.localization.util.LocaleMismatchHandler", "com.amazon.shopkit.service.localization.impl.util.LocaleMismatchHandlerImpl");
        mServiceMap.put("com.amazon.mShop.canary.api.CanaryService", "com.amazon.mShop.canary.CanaryServiceImpl");
        mServiceMap.put("com.amazon.mShop.location.LocationService", "com.amazon.mShop.location.impl.LocationServiceImpl");
        mServiceMap.put("com.amazon.mShop.mdcs.api.MDCSService", "com.amazon.mShop.mdcs.MDCSServiceProxy");
        mServiceMap.put("com.amazon.internationalization.service.localizationsuggestion.BlackjackParamService", "com.amazon.shopkit.service.localization.impl.BlackjackParamServiceImpl");
        mServiceMap.put("com.amazon.mShop.parentalControlsServiceApi.ParentalControlsService", "com.amazon.mShop.parentalControlsService.ParentalControlsServiceImpl");
        mServiceMap.put("com.amazon.mShop.tracing.api.TracingService", "com.amazon.mShop.tracing.TracingServiceImpl");
        mServiceMap.put("com.amazon.mshop.storageservice.api.StorageService", "com.amazon.mshop.storageservice.impl.StorageServiceImpl");
        mServiceMap.put("com.amazon.mShop.business.api.BusinessFeatureService", "com.amazon.mShop.business.BusinessFeatureServiceImpl");
        // New pairs can go anywhere in this method, because a HashMap keeps no insertion order and
        // only the key-value pairs matter.
        mServiceMap.put("com.amazon.mShop.menu.rdc.service.NavMenuRDCOverrideService", "com.amazon.mShop.menu.rdc.service.BusinessNavMenuRDCServiceImpl");
    }

    /**
     * Appends the fixed listener names to the shared list, then runs them one by one in that
     * order. The first failure throws out of the loop, so any later listeners are skipped.
     */
    private void runEssentialAppStartListeners(Application application) {
        // A $ marks a nested class in its binary name, which is the form Class.forName expects.
        // Writing a dot instead would make the lookup fail with ClassNotFoundException.
        mAppStartListeners.add("com.amazon.mShop.opentelemetry.providers.ApplicationInstanceProvider$ApplicationInjectionHandler");
        mAppStartListeners.add("com.amazon.shopkit.service.localization.impl.LocalizationServiceApplicationProvider$ApplicationInjectionHandler");
        mAppStartListeners.add("com.amazon.platform.context.ContextServiceImpl$AppStartHandler");
        mAppStartListeners.add("com.amazon.mobile.ssnap.internal.core.SsnapApplicationProvider$ApplicationInjectionHandler");

        // Runs sequentially on the calling thread, so each listener's onAppStarting has returned
        // before the next one is loaded. On the first call, the four names above give four load,
        // construct, start and end cycles.
        for (String className : mAppStartListeners) {
            runAppStartListener(className, application);
        }
    }

    /**
     * Loads, constructs and runs one listener by name, and times only its onAppStarting call.
     */
    private void runAppStartListener(String className, Application application) {
        try {
            // Class.newInstance needs an accessible no-argument constructor. A missing class, an
            // abstract class, a missing no-argument constructor or an inaccessible constructor
            // becomes one of the three caught exceptions. The cast is not in the catch list, so a
            // class that does not implement AppStartListener surfaces as a ClassCastException
            // instead of a ConfigurationException.
            AppStartListener appStartListener = ((AppStartListener) Class.forName(className).newInstance());
            // This is a different StartupLatencyLogger type from the one imported at the top and
            // passed to initialize. Listener timings go to this type's global instance, not to the
            // argument.
            com.amazon.mShop.startup.latency.StartupLatencyLogger logger =
                    com.amazon.mShop.startup.latency.StartupLatencyLogger.getInstance();
            // Timing starts only after the class has been loaded and constructed, so that cost is
            // excluded from the event. The event name is the prefix plus the full class name; for
            // example, a class named a.b.Handler yields
            // ServiceRegistry.AppStartListener_a.b.Handler.
            EventLogger.Event event = logger.start("ServiceRegistry.AppStartListener_" + className);
            // The listener receives the same Application that was passed to initialize. Any
            // exception it throws is not caught here, so it propagates out of initialize and skips
            // the remaining listeners and the registry setup.
            appStartListener.onAppStarting(application);
            event.end();
        } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
            // Converts the checked reflection failures into ConfigurationException, with the class
            // name in the message and the original exception as the cause. A misspelled listener
            // name therefore stops startup with a message that names it.
            throw new ConfigurationException("Failed to load " + className, e);
        }
    }

}
