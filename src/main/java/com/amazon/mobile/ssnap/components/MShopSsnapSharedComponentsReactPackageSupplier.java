/*
 * As a ReactPackageSupplier, hands out one React package that gives each React context a fresh set
 * of nine native modules and no view managers.
 */
package com.amazon.mobile.ssnap.components;

import com.amazon.mobile.ssnap.components.api.ReactPackageSupplier;
import com.amazon.mobile.ssnap.modules.AuthModule;
import com.amazon.mobile.ssnap.modules.CartModule;
import com.amazon.mobile.ssnap.modules.DispatcherModule;
import com.amazon.mobile.ssnap.modules.NotificationsModule;
import com.amazon.mobile.ssnap.modules.PerformanceLoggerModule;
import com.amazon.mobile.ssnap.modules.SecureModule;
import com.amazon.mobile.ssnap.modules.TracerModule;
import com.amazon.mobile.ssnap.modules.WeblabModule;
import com.amazon.mobile.ssnap.modules.WebViewCompatibilityUtils;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shares the feature host's own native modules with every feature.
 */
public class MShopSsnapSharedComponentsReactPackageSupplier implements ReactPackageSupplier {
    @Override
    public List<ReactPackage> getReactPackages() {
        // The list is immutable and holds one package; callers such as SharedComponents copy its
        // contents into their own list rather than changing it.
        return Collections.singletonList(new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                // Runs for each ReactApplicationContext the package is asked about and creates new
                // module instances bound to that context, so two contexts never share a module
                // instance.
                List<NativeModule> modules = new ArrayList<>();
                modules.add(new AuthModule(reactContext));
                modules.add(new CartModule(reactContext));
                modules.add(new NotificationsModule(reactContext));
                modules.add(new DispatcherModule(reactContext));
                modules.add(new TracerModule(reactContext));
                modules.add(new PerformanceLoggerModule(reactContext));
                modules.add(new SecureModule(reactContext));
                modules.add(new WeblabModule(reactContext));
                modules.add(new WebViewCompatibilityUtils(reactContext));
                return modules;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                // Shares no views; features get only the native modules above.
                return Collections.emptyList();
            }
        });
    }
}
