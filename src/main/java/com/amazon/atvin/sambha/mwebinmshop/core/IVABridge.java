/*
 * Exposes one method to the page's script under BRIDGE_NAME and passes the ad URL it receives to
 * the view manager.
 */
package com.amazon.atvin.sambha.mwebinmshop.core;

import android.webkit.JavascriptInterface;

import com.amazon.atvin.sambha.mwebinmshop.fragments.MiniTVWebFragment;
import com.amazon.atvin.sambha.mwebinmshop.iva.viewmanager.InteractiveVideoAdsViewManager;
import com.amazon.atvin.sambha.mwebinmshop.iva.viewmanager.impl.InteractiveVideoAdsViewManagerImpl;

/**
 * Interactive video ads for the page ("miniTvIVABridge"): the page names the ad page to show
 * over the video.
 */
public class IVABridge {
    public static final String BRIDGE_NAME = "miniTvIVABridge";

    private final InteractiveVideoAdsViewManager viewManager;

    public IVABridge(MiniTVWebFragment fragment, InteractiveVideoAdsViewManager viewManager) {
        this.viewManager = viewManager;
    }

    /**
     * WebView calls JavascriptInterface methods on a background thread, not the UI thread.
     */
    @JavascriptInterface
    public void showInteractiveAd(String url) {
        // Only InteractiveVideoAdsViewManagerImpl can load an ad; with any other manager the
        // request is dropped without notice.
        if (viewManager instanceof InteractiveVideoAdsViewManagerImpl) {
            ((InteractiveVideoAdsViewManagerImpl) viewManager).loadAd(url);
        }
    }
}
