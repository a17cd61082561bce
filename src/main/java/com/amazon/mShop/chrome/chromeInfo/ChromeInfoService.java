package com.amazon.mShop.chrome.chromeInfo;

import android.content.Context;

/**
 * What the chrome shows now: whether the home page is shown and whether the home chrome is
 * transparent.
 */
public interface ChromeInfoService {
    /** Whether the context shows the home page (the root of the Home tab). */
    boolean isHomePage(Context context);

    /** Whether the context is the home screen, whose pages are the gateway type. */
    boolean isHomePageType(Context context);

    boolean isTransparentChromeWWEnabled();

    boolean isTransparentNav();
}
