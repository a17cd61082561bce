package com.amazon.mShop.chrome.chromeInfo;

import androidx.core.view.WindowInsetsCompat;

/**
 * What the chrome knows about the screen it is drawn on.
 */
public interface ChromeInfoService {
    /** The window insets last applied to the home screen, or null when none were applied yet. */
    WindowInsetsCompat getRecentWindowInsets();
}
