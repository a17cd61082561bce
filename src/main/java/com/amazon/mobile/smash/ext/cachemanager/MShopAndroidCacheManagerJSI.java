/*
 * Exposes put and get to page JavaScript and keeps the strings in one private SharedPreferences
 * file reached through the web view's context. Every instance uses the same file, so all pages
 * share one set of keys.
 */
package com.amazon.mobile.smash.ext.cachemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Lets a page keep small values on the device between loads ("CacheManagerJSI").
 */
public class MShopAndroidCacheManagerJSI {
    static final String PREFERENCES = "MShopAndroidCacheManagerJSI";
    private final WebView mWebView;

    public MShopAndroidCacheManagerJSI(WebView webView) {
        mWebView = webView;
    }

    @JavascriptInterface
    public void put(String key, String value) {
        // apply() writes to disk later, but a get right after sees the new value. Passing a null
        // value removes the key.
        preferences().edit().putString(key, value).apply();
    }

    @JavascriptInterface
    public String get(String key) {
        // An unknown key returns null to the page.
        return preferences().getString(key, null);
    }

    private SharedPreferences preferences() {
        return mWebView.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
