package com.amazon.mShop.router;

import android.content.Context;

/**
 * Opens a link of the store's chrome (a tile, a sub-nav link) where the app shows it.
 */
public interface Router {
    void route(Context context, String url);
}
