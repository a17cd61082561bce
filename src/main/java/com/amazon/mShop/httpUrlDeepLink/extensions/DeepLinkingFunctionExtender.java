package com.amazon.mShop.httpUrlDeepLink.extensions;

import android.app.Activity;
import android.net.Uri;

import com.amazon.mShop.deeplink.metrics.DeepLinkTelemetry;

/**
 * App-specific steps of the link handling (another app of the family taking the link).
 */
public interface DeepLinkingFunctionExtender {
    /**
     * @return true when the link was handled and the activity is done
     */
    boolean didPerformCustomDeepLink(Activity activity, Uri uri);

    /**
     * @return true when the link was sent to the browser and the activity is done
     */
    boolean didHandleRedirectToBrowser(Activity activity, Uri uri);

    void recordCustomMetric(DeepLinkTelemetry telemetry);
}
