package com.amazon.mShop.deeplink;

/**
 * Whether a link opens in the app or goes back to the browser.
 */
public enum DeepLinkOutcome {
    SHOW_DEEPLINK,
    NO_DEEPLINK
}
