package com.amazon.mShop.chrome.appbar;

import android.content.Context;

/**
 * What an app bar is created for: the screen's context and the store it shows, if any.
 */
public interface AppBarServiceContext {
    Context getContext();

    /** The store (store context) of the screen, or null for the main store. */
    String getAmazonStoreInfo();
}
