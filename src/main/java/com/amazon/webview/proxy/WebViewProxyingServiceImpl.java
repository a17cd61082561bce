package com.amazon.webview.proxy;

import android.webkit.WebResourceResponse;

import com.amazon.webview.proxy.api.WebViewProxyingService;

/**
 * Proxying is off: the task that downloads pages ahead (WebViewProxyingTask, registered for the
 * launcher) is not built, so nothing is ever preloaded.
 */
public class WebViewProxyingServiceImpl implements WebViewProxyingService {

    @Override
    public boolean isWebViewProxyEnabledForDownloading() {
        return false;
    }

    @Override
    public boolean isWebViewProxyEnabledForReturningResponse() {
        return false;
    }

    @Override
    public boolean isMatchedPreloadUrl(String url) {
        return false;
    }

    @Override
    public WebResourceResponse getWebResourceResponse(String url) {
        return null;
    }
}
