package com.amazon.webview.proxy.api;

import android.webkit.WebResourceResponse;

/**
 * Downloads pages ahead for the web views and answers their requests from what was downloaded.
 */
public interface WebViewProxyingService {

    boolean isWebViewProxyEnabledForDownloading();

    boolean isWebViewProxyEnabledForReturningResponse();

    /** Whether a response was preloaded for the URL. */
    boolean isMatchedPreloadUrl(String url);

    /** The preloaded response of the URL (handed out once), or null. */
    WebResourceResponse getWebResourceResponse(String url);
}
