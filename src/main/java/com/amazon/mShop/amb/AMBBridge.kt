package com.amazon.mShop.amb

/**
 * Two-way channel between a WebView's JS side and native code.
 */
interface AMBBridge {

    /**
     * This method is used to handle the incoming message from JS side.
     */
    fun handleMessage(message: String)

    /**
     * Used to inject the bridge into the webview.
     */
    fun injectBridge()

    /**
     * This method is used to send the result back to the JS side.
     */
    fun sendResult(result: AMBPluginResult)

}
