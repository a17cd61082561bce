package com.amazon.mobile.mash;

import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * The Cordova engine of a MASH web view.
 */
public class MASHWebViewEngine extends SystemWebViewEngine {
    public MASHWebViewEngine(MASHWebView webView) {
        super(webView);
    }
}
