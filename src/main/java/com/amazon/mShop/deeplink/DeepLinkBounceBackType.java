package com.amazon.mShop.deeplink;

/**
 * Where a link that was not opened in the app went.
 */
public enum DeepLinkBounceBackType {
    DEFAULT_BROWSER,
    OTHER_BROWSER,
    NO_BROWSER
}
