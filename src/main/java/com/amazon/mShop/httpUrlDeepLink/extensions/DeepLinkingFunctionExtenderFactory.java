/*
 * Supplies the link-handling extender for this app. It answers false to both the custom-handling
 * and browser-redirect checks, so the caller goes on with its own handling. Its metric step only
 * leaves a trace.
 */
package com.amazon.mShop.httpUrlDeepLink.extensions;

import android.app.Activity;
import android.net.Uri;

import com.amazon.mShop.deeplink.metrics.DeepLinkTelemetry;

/**
 * The app's link-handling extender: this app takes every link itself.
 */
public final class DeepLinkingFunctionExtenderFactory {
    private DeepLinkingFunctionExtenderFactory() {
    }

    public static DeepLinkingFunctionExtender getDeepLinkingFunctionExtender() {
        // A new anonymous extender is made on every call, and it holds no state.
        return new DeepLinkingFunctionExtender() {
            @Override
            public boolean didPerformCustomDeepLink(Activity activity, Uri uri) {
                return false;
            }

            @Override
            public boolean didHandleRedirectToBrowser(Activity activity, Uri uri) {
                return false;
            }

            @Override
            public void recordCustomMetric(DeepLinkTelemetry telemetry) {
                telemetry.trace(null, "No custom link handling in this app");
            }
        };
    }
}
