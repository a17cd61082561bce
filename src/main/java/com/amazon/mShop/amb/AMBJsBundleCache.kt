package com.amazon.mShop.amb

import android.content.Context

import com.amazon.platform.util.Log

import java.io.IOException

// AMBJsBundleCache is a cache for the JS bundle that is injected into the WebView.
// The bundle is read from the assets once and reused on later loads.
object AMBJsBundleCache {
    private const val TAG = "AMBJsBundleCache"
    private val jsAsset = "amb/amb-generated-bundle.js"
    private lateinit var cachedJs: String
    
    private fun isInitialized(): Boolean {
        // An empty string counts as not loaded, so an empty asset is read again on the next call.
        return this::cachedJs.isInitialized && cachedJs.isNotEmpty()
    }

    fun loadJsAsset(context: Context): String {
        if (isInitialized()) {
            Log.d(TAG, "Using cached JS asset: $jsAsset")
            return cachedJs 
        }
        return try {
            cachedJs = context.assets.open(jsAsset)
                .bufferedReader()
                .use { it.readText() }
            Log.d(TAG, "Loaded JS asset: $jsAsset")
            cachedJs
        } catch (e: IOException) {
            Log.e(TAG, "Failed to load JS asset", e)
            ""
        }
    }
}
