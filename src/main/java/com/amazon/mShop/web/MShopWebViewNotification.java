package com.amazon.mShop.web;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mShop.platform.AndroidPlatform;

/**
 * Tells the app's web views that the cart count changed, as an in-app broadcast carrying the new
 * count hint.
 */
public final class MShopWebViewNotification {
    public static final String ACTION_CART_COUNT_CHANGED = "com.amazon.mShop.web.CartCountChanged";
    public static final String EXTRA_CART_COUNT = "cartCount";

    private MShopWebViewNotification() {
    }

    public static void notifyCartCountChanged(int cartCount) {
        Context context = AndroidPlatform.getInstance().getApplicationContext();
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(ACTION_CART_COUNT_CHANGED).putExtra(EXTRA_CART_COUNT, cartCount));
    }
}
