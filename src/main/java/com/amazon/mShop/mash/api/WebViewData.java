package com.amazon.mShop.mash.api;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view prepared ahead of its navigation, with its client.
 */
public class WebViewData {
    private final WebView mWebView;
    private final WebViewClient mWebViewClient;

    public WebViewData(WebView webView, WebViewClient webViewClient) {
        mWebView = webView;
        mWebViewClient = webViewClient;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }
}
