package com.amazon.mobile.mash;

import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * Chrome client of a web container page, on the page's Cordova engine.
 */
public class MASHWebChromeClient extends SystemWebChromeClient {
    private final MASHWebView webView;

    public MASHWebChromeClient(MASHWebView webView) {
        super((SystemWebViewEngine) webView.getCordovaWebView().getEngine());
        this.webView = webView;
    }

    public MASHWebView getWebView() {
        return webView;
    }
}
