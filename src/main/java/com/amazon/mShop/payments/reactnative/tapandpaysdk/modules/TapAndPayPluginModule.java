/*
 * Supplies the plugin's helpers and a process-wide component that injects them. getComponent
 * builds the component lazily and only once, as a lambda. On each inject call, that lambda asks
 * the module for a new AttestationUtil, TapAndPayUtil and Gson and writes them through the members
 * injector.
 */
package com.amazon.mShop.payments.reactnative.tapandpaysdk.modules;

import com.amazon.mShop.payments.reactnative.tapandpaysdk.TapAndPayRNSdkPlugin;
import com.amazon.mShop.payments.reactnative.tapandpaysdk.TapAndPayRNSdkPlugin_MembersInjector;
import com.amazon.mShop.payments.reactnative.tapandpaysdk.util.AttestationUtil;
import com.amazon.mShop.payments.reactnative.tapandpaysdk.util.TapAndPayUtil;
import com.google.gson.Gson;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * What the plugin gets injected: its attestation and reply helpers and a Gson.
 */
@Module
public class TapAndPayPluginModule {
    /**
     * Created on the first getComponent call and reused after that.
     */
    private static Component component;

    @Singleton
    @dagger.Component(modules = TapAndPayPluginModule.class)
    public interface Component {
        void inject(TapAndPayRNSdkPlugin plugin);
    }

    /**
     * Synchronized so that concurrent first callers share one component instead of each building
     * their own.
     */
    public static synchronized Component getComponent() {
        if (component == null) {
            final TapAndPayPluginModule module = new TapAndPayPluginModule();
            // Written as Dagger generates it; no annotation processor runs in this build.
            component = plugin -> {
                TapAndPayRNSdkPlugin_MembersInjector.injectAttestationUtil(plugin, module.provideAttestationUtil());
                TapAndPayRNSdkPlugin_MembersInjector.injectTapAndPayUtil(plugin, module.provideTapAndPayUtil());
                TapAndPayRNSdkPlugin_MembersInjector.injectGson(plugin, module.provideGson());
            };
        }
        return component;
    }

    @Provides
    AttestationUtil provideAttestationUtil() {
        return new AttestationUtil();
    }

    @Provides
    TapAndPayUtil provideTapAndPayUtil() {
        return new TapAndPayUtil();
    }

    @Provides
    Gson provideGson() {
        return new Gson();
    }
}
