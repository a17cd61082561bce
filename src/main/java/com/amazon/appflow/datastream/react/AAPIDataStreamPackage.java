/*
 * Registers a new AAPIDataStreamModuleV3 and an AAPIDataStreamJSIModuleV4 with React Native for
 * each application context, and supplies no view managers.
 */
package com.amazon.appflow.datastream.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

/**
 * Package containing all the data stream related modules
 */
public class AAPIDataStreamPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds new instances, so every context gets a V3 module with its own empty
        // subscription map.
        return ImmutableList.of(
                new AAPIDataStreamModuleV3(reactContext),
                new AAPIDataStreamJSIModuleV4(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
