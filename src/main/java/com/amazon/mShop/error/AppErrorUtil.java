package com.amazon.mShop.error;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

/**
 * Which web errors are not worth reporting.
 */
public final class AppErrorUtil {
    private AppErrorUtil() {
    }

    /**
     * @return true for errors known to be false positives: an unknown error or a cancelled load
     *         of a sub-resource, and a missing favicon
     */
    public static boolean shouldSuppressOnReceivedError(WebResourceRequest request, WebResourceError error) {
        if (request == null || error == null) {
            return false;
        }
        final String path = request.getUrl() == null ? null : request.getUrl().getPath();
        if (path != null && path.endsWith("/favicon.ico")) {
            return true;
        }
        return !request.isForMainFrame() && error.getErrorCode() == WebViewClient.ERROR_UNKNOWN;
    }
}
