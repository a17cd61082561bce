package com.amazon.mShop.mash.api;

import android.app.Activity;

import java.util.Map;

/**
 * Starts loading a page before the user navigates to it.
 */
public interface MShopMASHJumpStartService {
    void jumpStart(String url);

    void jumpStartWithHeaders(String url, Map<String, String> headers);

    /**
     * @return the web view that loads the jump-started URL, made for the activity, or null when
     *         the URL was not jump-started
     */
    WebViewData getJumpStartedWebViewData(String url, Activity activity);
}
