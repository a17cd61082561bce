/*
 * Web fragment that renders pages through an optional RenderingDelegate. The delegate may supply
 * the web view client; otherwise a KuberRenderingWebViewClient is built. Each provider it hands
 * out for later navigation gets this same delegate, so pages reached from this one render the same
 * way. The companion factory stores the navigation parameters in the fragment's arguments.
 */
package com.amazon.mShop.kuber.rendering.mash

import android.os.Bundle
import android.view.KeyEvent

import com.amazon.mShop.kuber.rendering.delegates.RenderingDelegate
import com.amazon.mShop.scope.web.fragment.WebMigrationFragmentDependencies
import com.amazon.mShop.web.MShopWebMigrationFragment
import com.amazon.mShop.web.MShopWebViewClient
import com.amazon.mobile.mash.api.NavigationParameters
import com.amazon.mobile.mash.navigate.FragmentStateHandler
import com.amazon.mobile.mash.navigate.FragmentStateHandlerProvider
import com.amazon.mobile.mash.urlrules.NavigationRequest

open class KuberRenderingWebMigrationFragment(
    private val delegate: RenderingDelegate? = null
) : MShopWebMigrationFragment<WebMigrationFragmentDependencies>(), FragmentStateHandlerProvider {

    /**
     * The client is stored in mWebViewClient as well as returned.
     */
    override fun createWebViewClient(): MShopWebViewClient {
        // With no delegate, the safe call gives null and the fallback below is used.
        mWebViewClient = delegate?.getWebViewClient(mashCordovaInterface, createWebView())
        // Fall back to the default client when the delegate supplies none
        if (null == mWebViewClient) {
            // Passes the host activity as the context, which the client casts to
            // KuberRenderingActivity.
            mWebViewClient = KuberRenderingWebViewClient(
                mashCordovaInterface,
                createWebView(),
                activity,
                KuberRenderingWebViewClient.ShopKitDependencies()
            )
        }
        return mWebViewClient
    }

    /**
     * Unlike newInstance, this fragment gets no arguments bundle, so it carries no pending load.
     */
    override fun get(): FragmentStateHandler {
        return KuberRenderingWebMigrationFragment(delegate)
    }

    /**
     * Turns the request into NavigationParameters and keeps the same delegate for the next page.
     */
    override fun getFragmentProvider(request: NavigationRequest): FragmentStateHandlerProvider {
        return KuberRenderingMASHFragmentGenerator(
            NavigationParameters.get(request),
            delegate
        )
    }

    override fun getFragmentProvider(request: NavigationParameters): FragmentStateHandlerProvider {
        return KuberRenderingMASHFragmentGenerator(request, delegate)
    }

    /**
     * Returning false reports every key event as not handled by this fragment.
     */
    override fun dispatchKeyEvent(keyEvent: KeyEvent?): Boolean {
        return false
    }

    /**
     * Tells the base fragment not to remove its views when it is destroyed.
     */
    override fun shouldRemoveViewsOnDestroy(): Boolean {
        return false
    }

    companion object {
        fun newInstance(
            params: NavigationParameters,
            delegate: RenderingDelegate?
        ): KuberRenderingWebMigrationFragment {
            val fragment = KuberRenderingWebMigrationFragment(delegate)
            // The parameters go into the arguments under PENDING_LOAD. Arguments are kept by the
            // fragment framework across recreation, but the delegate lives only in the
            // constructor.
            fragment.arguments = Bundle().apply { putParcelable(PENDING_LOAD, params) }
            return fragment
        }
    }
}
