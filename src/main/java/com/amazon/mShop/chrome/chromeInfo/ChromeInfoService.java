package com.amazon.mShop.chrome.chromeInfo;

import android.content.Context;

import androidx.core.view.WindowInsetsCompat;

/**
 * What the chrome knows about the screen it is drawn on: the window insets, whether the home page
 * is shown and whether the home chrome is transparent.
 */
public interface ChromeInfoService {
    /** The window insets last applied to the home screen, or null when none were applied yet. */
    WindowInsetsCompat getRecentWindowInsets();

    /** Whether the context shows the home page (the root of the Home tab). */
    boolean isHomePage(Context context);

    /** Whether the context is the home screen, whose pages are the gateway type. */
    boolean isHomePageType(Context context);

    boolean isTransparentChromeWWEnabled();

    boolean isTransparentNav();
}
