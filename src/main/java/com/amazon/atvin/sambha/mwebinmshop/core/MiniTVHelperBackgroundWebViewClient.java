package com.amazon.atvin.sambha.mwebinmshop.core;

import com.amazon.atvin.sambha.mwebinmshop.fragments.MiniTVWebFragment;
import com.amazon.mShop.web.MShopWebView;
import com.amazon.mShop.web.MShopWebViewClient;
import com.amazon.mShop.scope.web.WebViewClientDependency;

/**
 * Client of the hidden helper web view behind the miniTV page (pages the page asks to load in
 * the background).
 */
public class MiniTVHelperBackgroundWebViewClient extends MShopWebViewClient {

    public MiniTVHelperBackgroundWebViewClient(MiniTVWebFragment fragment, MShopWebView webView,
            WebViewClientDependency dependencies) {
        super(fragment.getMASHCordovaInterface(), webView, dependencies);
    }
}
