/*
 * Defines what each use-case delegate supplies to the rendering activity: the fragment stack, the
 * web view client and the navigation target. It also covers handling back presses, results,
 * sign-in and teardown.
 */
package com.amazon.mShop.kuber.rendering.delegates

import com.amazon.mShop.web.MShopWebViewClient
import com.amazon.mobile.mash.MASHWebView
import com.amazon.mobile.mash.api.NavigationParameters
import com.amazon.mobile.mash.navigate.FragmentStack
import org.apache.cordova.CordovaInterface

interface RenderingDelegate {
    fun getFragmentStack(): FragmentStack
    fun getWebViewClient(cordova: CordovaInterface, webView: MASHWebView): MShopWebViewClient?
    fun getNavigationParameters(): NavigationParameters?
    fun handleBackButtonPress()
    fun setResult()
    fun handleCustomerLogin()
    fun handleTearDown(url: String)
}
