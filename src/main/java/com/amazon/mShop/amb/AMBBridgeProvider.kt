/*
 * Creates an AMBBridge tied to one experience and its WebView.
 */
package com.amazon.mShop.amb

import android.webkit.WebView

interface AMBBridgeProvider {

    fun createWebBridge(experience: AMBExperience, webview: WebView): AMBBridge

}
