package com.amazon.mShop.amb

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.amazon.platform.util.Log
import java.util.UUID

/**
 * Web bridge implementation of the [AMBBridge] interface. It serves as a go-between between JS and
 * native
 *
 * @property experience [AMBExperience] that owns this [AMBBridge]
 * @property webView [WebView] that this bridge is set to
 */
public class AMBWebBridge(
    private val experience: AMBExperience,
    private val webView: WebView
) : AMBBridge {

    private val pluginManager = AMBPluginManager()
    /**
     * One token per bridge instance. The same value is written into the injected JS and checked
     * against every incoming request.
     */
    private val authToken = generateSecureRandomToken()

    /**
     * Receives bridged messages from JS to process them
     *
     * @param jsMessage sent by the JS in the web view
     */
    @JavascriptInterface
    override fun handleMessage(jsMessage: String) {
        // Unparseable messages are dropped with no reply to the JS.
        val request: AMBRequest = try {
            AMBRequestImpl.fromJsMessage(experience, this, jsMessage)
        } catch (e: Exception) {
            // Messages that cannot be parsed are ignored
            return
        }

        // Checked before any plugin sees the request; a mismatch gets no reply.
        if (!request.isAuthenticated(authToken)) {
            // Requests without the matching auth token are ignored
            return
        }

        pluginManager.handleRequest(request)
    }

    /**
     * Sends an [AMBPluginResult] to the JS in the [WebView]
     *
     * @param result: [AMBPluginResult] containing information that needs to be sent to the JS
     * success, fail or custom callback
     */
    override fun sendResult(result: AMBPluginResult) {
        webView.evaluateJavascript(result.toJsString(), null)
    }

    /**
     * Injects the Javascript bundle in the [WebView]
     */
    override fun injectBridge() {
        try {
            Log.d(TAG, "Injecting JavaScript into WebView")
            // Every AUTH_TOKEN placeholder in the bundle is replaced with this instance's token. A
            // failure is only logged, not rethrown, so the page stays without the bridge script.
            val js = AMBJsBundleCache.loadJsAsset(webView.context).replace("AUTH_TOKEN", authToken)
            webView.evaluateJavascript(js, null)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to inject JavaScript", e)
        }
    }

    /**
     * Generates a random secure UUID to be used as the auth token
     */
    private fun generateSecureRandomToken(): String {
        val token = UUID.randomUUID().toString()
        // The token value itself is not logged.
        Log.d(TAG, "Generated secure random token")
        return token
    }

    public companion object {
        private val TAG: String = AMBWebBridge::class.java.simpleName
    }
}
