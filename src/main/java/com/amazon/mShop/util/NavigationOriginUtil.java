package com.amazon.mShop.util;

import android.net.Uri;
import android.webkit.WebView;

import com.amazon.platform.navigation.api.state.NavigationOrigin;

/**
 * Where a navigation comes from: the page of the web view that asked for it, or else the class.
 */
public final class NavigationOriginUtil {

    private NavigationOriginUtil() {
    }

    public static NavigationOrigin getNavigationOrigin(WebView originWebView, Class<?> originClass) {
        if (originWebView != null && originWebView.getUrl() != null) {
            return new NavigationOrigin(Uri.parse(originWebView.getUrl()));
        }
        return new NavigationOrigin(originClass);
    }
}
