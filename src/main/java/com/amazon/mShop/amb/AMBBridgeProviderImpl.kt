/*
 * Supplies bridges by constructing a new AMBWebBridge for the given experience and WebView on
 * every call.
 */
package com.amazon.mShop.amb

import android.webkit.WebView

import androidx.annotation.Keep

@Keep
class AMBBridgeProviderImpl : AMBBridgeProvider {
    override fun createWebBridge(experience: AMBExperience, webview: WebView): AMBBridge {
        return AMBWebBridge(experience, webview);
    }
}
