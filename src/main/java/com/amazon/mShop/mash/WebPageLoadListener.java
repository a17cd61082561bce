package com.amazon.mShop.mash;

import androidx.annotation.Keep;

import com.amazon.mShop.web.MShopWebView;
import com.amazon.platform.extension.web.NoOpPageLoadListener;
import com.amazon.platform.extension.web.PageLoadEvent;

/**
 * Page-load listener of the app's web views: a page starting to load in a view means the view's
 * last navigation was not taken over by a routing rule, so its intercepted mark is cleared.
 */
@Keep
public class WebPageLoadListener extends NoOpPageLoadListener {

    @Override
    public void onPageStarted(final PageLoadEvent event) {
        if (event.getView() instanceof MShopWebView) {
            ((MShopWebView) event.getView()).setRequestIntercepted(false);
        }
    }
}
