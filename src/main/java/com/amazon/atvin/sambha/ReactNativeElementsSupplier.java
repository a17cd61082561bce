package com.amazon.atvin.sambha;

import com.amazon.atvin.sambha.dagger.AppComponent;
import com.amazon.atvin.sambha.dagger.AppComponentProvider;
import com.amazon.atvin.sambha.eventdispatchers.EventDispatcher;
import com.amazon.mobile.ssnap.components.api.ReactPackageSupplier;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Shares the miniTV player's elements with features: the data store, device information and
 * orientation modules, and the player and system-UI views, all from the player's graph.
 */
public class ReactNativeElementsSupplier implements ReactPackageSupplier {
    @Override
    public List<ReactPackage> getReactPackages() {
        return Collections.singletonList(new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                AppComponent appComponent = appComponent(reactContext);
                return Arrays.asList(appComponent.getDataStoreModule(), appComponent.getDeviceInfoModule(),
                        appComponent.getOrientationModule());
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                AppComponent appComponent = appComponent(reactContext);
                return Arrays.asList(appComponent.getExoPlayerManager(), appComponent.getSystemUiViewManager());
            }
        });
    }

    private AppComponent appComponent(ReactApplicationContext reactContext) {
        AppComponentProvider.createAppComponent(reactContext);
        AppComponent appComponent = AppComponentProvider.getAppComponent();
        appComponent.inject(this);
        // The player's events go to the feature these elements were given to.
        EventDispatcher.setReactContext(reactContext);
        return appComponent;
    }
}
