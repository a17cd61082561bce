package com.amazon.mShop.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * A web view that native screens configure for one piece of web content, outside the web
 * container's page stack.
 */
public class ConfigurableWebView extends WebView {
    public ConfigurableWebView(Context context) {
        super(context);
    }
}
