/*
 * Receives React Native calls and forwards each one to the plugin singleton, passing false as the
 * third argument. Static fields hold the context and the map and callback of the latest call, so
 * anything reading them sees only the most recent request.
 */
package com.amazon.mShop.payments.reactnative.tapandpaysdk;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * The React Native module script calls; it keeps the latest request for the plugin's chained
 * calls and hands each request to TapAndPayRNSdkPlugin.
 */
public class TapAndPayRNSdkModule extends ReactContextBaseJavaModule {
    /**
     * This is null until the constructor runs. ShopKitUtil reads its application context to reach
     * files.
     */
    public static ReactContext reactContext;
    public static ReadableMap readable_map;
    public static Callback success_callback;

    public TapAndPayRNSdkModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "TapAndPayRNSdkPlugin";
    }

    @ReactMethod
    public void executeRequest(String action, ReadableMap readableMap, Callback successCallback) {
        // Each call overwrites the previous request and callback.
        readable_map = readableMap;
        success_callback = successCallback;
        TapAndPayRNSdkPlugin.getInstance().executeRequest(action, readableMap, false, successCallback);
    }
}
