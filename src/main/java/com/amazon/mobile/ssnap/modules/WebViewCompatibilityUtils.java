/*
 * Exposes WebView helpers to JS under the name "WebviewCompatibilityUtils".
 * getCurrentSessionIdAsync records an API-call metric and resolves its promise with CookieBridge's
 * current session id. getWebviewUserAgentAsync rejects every call with a deprecation message and
 * records no metric.
 */
package com.amazon.mobile.ssnap.modules;

import com.amazon.mShop.net.CookieBridge;
import com.amazon.mobile.ssnap.util.NativeModuleUtils;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

/**
 * Utils for WebView.
 */
public class WebViewCompatibilityUtils extends BaseSsnapNativeModule {

    public static final String MODULE_NAME = "WebviewCompatibilityUtils";

    private final NativeModuleUtils mNativeModuleUtils = NativeModuleUtils.sharedInstance();

    public WebViewCompatibilityUtils(final ReactApplicationContext reactContext){
        super(reactContext);
    }

    @ReactMethod
    public void getWebviewUserAgentAsync(final Promise promise) {
        // The error code is null, so JS receives only the message.
        promise.reject(null, "API getWebviewUserAgentAsync has been deprecated");
    }

    @ReactMethod
    public void getCurrentSessionIdAsync(Promise promise) {
        mNativeModuleUtils.recordApiCalledMetric(getCore());

        promise.resolve(CookieBridge.getCurrentSessionId());
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
