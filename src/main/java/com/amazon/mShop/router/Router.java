package com.amazon.mShop.router;

import android.content.Context;

/**
 * Routes requests between the app's screens; the type a screen's scope hands it out under. The
 * chrome (tiles, sub-nav links) opens its links through it.
 */
public interface Router {
    void route(Context context, String url);
}
