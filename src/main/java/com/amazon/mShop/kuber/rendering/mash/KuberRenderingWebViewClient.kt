/*
 * Web view client that runs a teardown step on the host activity's delegate before each URL load,
 * override check or intercept. Each of the three entry points sends its URL through the same
 * check: a null or empty URL skips both teardown and the superclass and returns false. A non-empty
 * URL calls handleTearDown first and then the superclass. The nested ShopKitDependencies class
 * supplies the client's services from ShopKitProvider.
 */
package com.amazon.mShop.kuber.rendering.mash

import android.content.Context
import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.amazon.core.services.context.ContextService
import com.amazon.core.services.weblab.WeblabService
import com.amazon.mShop.assetscache.api.AssetsCacheHolder
import com.amazon.mShop.kuber.rendering.activity.KuberRenderingActivity
import com.amazon.mShop.latency.StartupLatencyLogger
import com.amazon.mShop.mash.api.MShopMASHJumpStartService
import com.amazon.mShop.mash.api.MShopMASHService
import com.amazon.mShop.scope.web.MShopWebRouter
import com.amazon.mShop.scope.web.WebViewClientDependency
import com.amazon.mShop.web.MShopWebViewClient
import com.amazon.mls.api.loggers.Logger
import com.amazon.mobile.mash.MASHWebView
import com.amazon.platform.navigation.api.NavigationService
import com.amazon.platform.service.ShopKitProvider
import com.amazon.shopkit.service.localization.util.LocaleMismatchHandler

import org.apache.cordova.CordovaInterface

class KuberRenderingWebViewClient(
    ci: CordovaInterface?,
    view: MASHWebView?,
    context: Context?,
    dependencies: ShopKitDependencies
) : MShopWebViewClient(ci, view, dependencies) {

    /**
     * Runs at construction. The cast throws if the context is null or is not a
     * KuberRenderingActivity, so this client only works inside that activity.
     */
    private val activity: KuberRenderingActivity = context as KuberRenderingActivity

    /**
     * Each method looks its service up from ShopKitProvider on every call and caches nothing.
     */
    class ShopKitDependencies : WebViewClientDependency {
        override fun router(): MShopWebRouter = ShopKitProvider.getService(MShopWebRouter::class.java)

        override fun navigationService(): NavigationService = ShopKitProvider.getService(NavigationService::class.java)

        override fun weblabService(): WeblabService = ShopKitProvider.getService(WeblabService::class.java)

        override fun contextService(): ContextService = ShopKitProvider.getService(ContextService::class.java)

        override fun logger(): Logger = ShopKitProvider.getService(Logger::class.java)

        override fun localeMismatchHandler(): LocaleMismatchHandler = ShopKitProvider.getService(LocaleMismatchHandler::class.java)

        override fun startupLatencyLogger(): StartupLatencyLogger = ShopKitProvider.getService(StartupLatencyLogger::class.java)

        override fun mashJumpStartService(): MShopMASHJumpStartService = ShopKitProvider.getService(MShopMASHJumpStartService::class.java)

        override fun mashService(): MShopMASHService = ShopKitProvider.getService(MShopMASHService::class.java)

        override fun assetsCacheHolder(): AssetsCacheHolder = ShopKitProvider.getService(AssetsCacheHolder::class.java)
    }

    /**
     * Returning false for an empty URL lets the WebView load it itself without calling the
     * superclass.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return if (validateUrlAndPerformTeardown(url)) {
            super.shouldOverrideUrlLoading(view, url)
        } else {
            false
        }
    }

    /**
     * The URL comes from the request's Uri. A null request or Uri gives null, which takes the
     * false branch.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return if (validateUrlAndPerformTeardown(request?.url?.toString())) {
            super.shouldOverrideUrlLoading(view, request)
        } else {
            false
        }
    }

    /**
     * The type argument is what gets checked and passed to teardown as the URL.
     */
    override fun shouldInterceptLoadRequest(view: MASHWebView?, type: String?, webkituid: String?, data: ByteArray?): Boolean {
        return if (validateUrlAndPerformTeardown(type)) {
            super.shouldInterceptLoadRequest(view, type, webkituid, data)
        } else {
            false
        }
    }

    // Lets the activity's delegate tear down for any non-empty URL before loading continues
    private fun validateUrlAndPerformTeardown(url: String?): Boolean {
        // For example, "" or null returns false here, so the caller returns false and no teardown
        // happens.
        if (checkIfUrlInvalid(url)) return false
        val delegate = activity.delegate
        // Teardown happens before the superclass handles the load. A null delegate on the activity
        // throws here. url is known non-null after the check above.
        delegate!!.handleTearDown(url!!)
        return true
    }

    /**
     * True for null or a zero-length string.
     */
    private fun checkIfUrlInvalid(url: String?): Boolean {
        return url == null || TextUtils.isEmpty(url)
    }
}
