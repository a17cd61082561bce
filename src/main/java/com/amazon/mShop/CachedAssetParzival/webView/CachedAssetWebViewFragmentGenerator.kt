package com.amazon.mShop.CachedAssetParzival.webView

import com.amazon.mShop.web.MShopWebFragmentGenerator
import com.amazon.mobile.mash.api.NavigationParameters

/**
 * Opens a page whose assets the app keeps locally (the payment pages) in the app's web view.
 */
class CachedAssetWebViewFragmentGenerator private constructor(navigationParameters: NavigationParameters) :
    MShopWebFragmentGenerator(navigationParameters) {

    companion object {
        fun getFragmentGeneratorInstance(url: String): CachedAssetWebViewFragmentGenerator =
            CachedAssetWebViewFragmentGenerator(NavigationParameters.get(url))
    }
}
