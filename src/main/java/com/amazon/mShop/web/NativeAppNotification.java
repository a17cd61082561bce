package com.amazon.mShop.web;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mShop.platform.AndroidPlatform;

/**
 * Tells the app's native screens that the cart changed, as an in-app broadcast carrying the new
 * count hint.
 */
public final class NativeAppNotification {
    public static final String ACTION_NATIVE_CART_CHANGED = "com.amazon.mShop.web.NativeCartChanged";
    public static final String EXTRA_CART_COUNT = "cartCount";

    private NativeAppNotification() {
    }

    public static void notifyNativeCartChanged(int cartCount) {
        Context context = AndroidPlatform.getInstance().getApplicationContext();
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(ACTION_NATIVE_CART_CHANGED).putExtra(EXTRA_CART_COUNT, cartCount));
    }
}
