package com.amazon.mShop.mash;

/**
 * The app's page types; the same classification as the web container's metrics.
 */
public final class PageTypeHelper extends com.amazon.mobile.mash.metrics.PageTypeHelper {
    private PageTypeHelper() {
    }
}
