package com.amazon.mShop.bottomsheetframework;

import com.amazon.mShop.web.MShopWebView;
import com.amazon.platform.extension.web.NoOpPageLoadListener;
import com.amazon.platform.extension.web.PageLoadEvent;

/**
 * Page-load listener (point com.amazon.mShop.android.pageLoad.events): the web view of the page
 * last loaded is the framework's current web view.
 */
public class BottomSheetFrameworkEventListener extends NoOpPageLoadListener {
    @Override
    public void onPageLoaded(PageLoadEvent event) {
        if (event.getView() instanceof MShopWebView) {
            BottomSheetFrameworkManagerImpl.getInstance().setCurrentWebView((MShopWebView) event.getView());
        }
    }
}
