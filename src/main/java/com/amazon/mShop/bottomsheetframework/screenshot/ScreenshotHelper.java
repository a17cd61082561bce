package com.amazon.mShop.bottomsheetframework.screenshot;

import com.amazon.mShop.bottomsheetframework.BottomSheetFrameworkManagerImpl;
import com.amazon.mShop.web.MShopWebView;

/**
 * A screenshot of the home screen: under the screenshot weblab (its trigger recorded here) the
 * consult-a-friend sheet opens to share the page that was captured.
 */
public final class ScreenshotHelper {
    private ScreenshotHelper() {
    }

    public static void onScreenshot() {
        if (!BottomSheetFrameworkManagerImpl.screenshotDetectionEnabled(true)) {
            return;
        }
        final BottomSheetFrameworkManagerImpl manager = BottomSheetFrameworkManagerImpl.getInstance();
        final MShopWebView webView = manager.getCurrentWebView();
        final String pageUrl = webView == null || webView.getUrl() == null ? "" : webView.getUrl();
        manager.triggerFeatureInBottomSheet("axfconsultafriend", "screenshot", "cafss", pageUrl, "", "",
                true, null);
    }
}
