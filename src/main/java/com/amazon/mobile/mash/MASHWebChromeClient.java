package com.amazon.mobile.mash;

import android.webkit.WebChromeClient;

/**
 * Chrome client of a web container page.
 */
public class MASHWebChromeClient extends WebChromeClient {
    private final MASHWebView webView;

    public MASHWebChromeClient(MASHWebView webView) {
        this.webView = webView;
    }

    public MASHWebView getWebView() {
        return webView;
    }
}
