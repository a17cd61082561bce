/*
 * Static helpers for cached views: pick the host for a deployment stage, look up an ingress's
 * asset path through AssetPathMapper, and add the cache-manager and secure-storage JavaScript
 * interfaces to a WebView. The methods share no state and can be called in any order.
 */
package com.amazon.mshopap4androidclientlibrary.cached.utils;

import android.util.Log;
import android.webkit.WebView;

import com.amazon.mobile.jsi.ext.client.JSISecureStorage;
import com.amazon.mobile.smash.ext.cachemanager.MShopAndroidCacheManagerJSI;
import com.amazon.mshopap4androidclientlibrary.cached.constants.AssetPathMapper;
import com.amazon.mshopap4androidclientlibrary.model.Stage;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ActionType;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ResponseStatus;
import com.amazon.mshopap4androidclientlibrary.util.NexusLogger;

import java.util.Objects;

public class AP4CachedViewUtils {
    private static String ATTACH_JSI_TO_WEBVIEW = "ATTACH_JSI_TO_WEBVIEW";
    private static String TAG = "AP4CachedViewUtils";

    /**
     * ALPHA and BETA share the development host, GAMMA gets pre-prod, and any other stage gets the
     * public host; a null stage throws NullPointerException from the switch.
     */
    public static String getDomainUrl(Stage stage) {
        switch (stage) {
            case ALPHA:
            case BETA:
                return "in-development.amazon.com";
            case GAMMA:
                return "in-pre-prod.amazon.com";
            default:
                return "www.amazon.in";
        }
    }

    public static String getAssetsPath(String ingressType) {
        return AssetPathMapper.getAssetPath(ingressType);
    }

    public static void attachJsiToWebView(WebView webView, String viewType) {
        try {
            // Only the exact strings "EMBEDDED" and "WEB" go on; any other value, null included,
            // returns with nothing attached and no metric.
            if (!Objects.equals(viewType, "EMBEDDED") && !Objects.equals(viewType, "WEB")) {
                return;
            }
            webView.addJavascriptInterface(new MShopAndroidCacheManagerJSI(webView), "CacheManagerJSI");
            webView.addJavascriptInterface(new JSISecureStorage(webView), "SecureStorageJSI");
        } catch (Exception e) {
            NexusLogger.recordEvent(null, null, null, ATTACH_JSI_TO_WEBVIEW, ActionType.COUNT, ResponseStatus.FAILURE);
            Log.e(TAG, "Exception occurred while attaching JSI to WebView");
        }
    }
}
