/*
 * Binds the feature host's singletons; with @Singleton each @Provides method runs at most once per
 * component. Dagger passes the metrics and marketplace delegates into the client store, and binds
 * the @Inject-built LaunchManagerImpl as the LaunchManager. The marketplace delegate reads the
 * Localization service on every call rather than once at graph creation, so it follows the current
 * marketplace.
 */
package com.amazon.mobile.ssnap.dagger;

import com.amazon.mobile.ssnap.DefaultSsnapFeatureLifecycleListener;
import com.amazon.mobile.ssnap.api.LaunchManager;
import com.amazon.mobile.ssnap.api.SsnapFeatureLifecycleListener;
import com.amazon.mobile.ssnap.clientstore.ClientStore;
import com.amazon.mobile.ssnap.clientstore.delegate.MarketplaceDelegate;
import com.amazon.mobile.ssnap.clientstore.delegate.MetricsDelegate;
import com.amazon.mobile.ssnap.internal.LaunchManagerImpl;
import com.amazon.mobile.ssnap.metrics.SsnapDcmMetricsDelegate;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.google.common.eventbus.EventBus;

import dagger.Module;
import dagger.Provides;

import java.util.Optional;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * Provides the event bus the dispatcher posts on and the script-side modules listen to, and the
 * feature runtime: the client store (features from the feature server, metrics to DCM, the current
 * marketplace), the launcher and the default lifecycle listener.
 */
@Module
public class SsnapModule {
    /**
     * The app name and platform version are the values the client store is built with.
     */
    static final String APP_NAME = "MShopAndroid";
    static final int PLATFORM_VERSION = 1;

    @Provides
    @Singleton
    public EventBus providesEventBus() {
        // The name only identifies the bus; every part of the graph that takes an EventBus shares
        // this one instance.
        return new EventBus("ssnap");
    }

    @Provides
    @Singleton
    public MarketplaceDelegate providesMarketplaceDelegate() {
        // The lambda runs on each call, not when the graph is built. It returns empty when the
        // Localization service is not registered or has no current marketplace, and ofNullable
        // also turns a null id into empty.
        return () -> {
            Localization localization = ShopKitProvider.getServiceOrNull(Localization.class);
            return localization == null || localization.getCurrentMarketplace() == null ? Optional.empty()
                    : Optional.ofNullable(localization.getCurrentMarketplace().getObfuscatedId());
        };
    }

    @Provides
    @Singleton
    public MetricsDelegate providesMetricsDelegate() {
        return new SsnapDcmMetricsDelegate();
    }

    @Provides
    @Singleton
    public ClientStore providesClientStore(MetricsDelegate metricsDelegate, MarketplaceDelegate marketplaceDelegate) {
        // The client store gets a new OkHttpClient, and because this binding is a singleton the
        // app graph has just that one.
        return ClientStore.builder()
                .metricsDelegate(metricsDelegate)
                .marketplaceDelegate(marketplaceDelegate)
                .appName(APP_NAME)
                .platformVersion(PLATFORM_VERSION)
                .okHttpClient(new OkHttpClient())
                .build();
    }

    @Provides
    @Singleton
    public SsnapFeatureLifecycleListener providesDefaultLifecycleListener() {
        return new DefaultSsnapFeatureLifecycleListener();
    }

    @Provides
    @Singleton
    public LaunchManager providesLaunchManager(LaunchManagerImpl launchManager) {
        // LaunchManagerImpl is itself @Singleton, so injecting it by its class or by this
        // interface gives the same instance.
        return launchManager;
    }
}
