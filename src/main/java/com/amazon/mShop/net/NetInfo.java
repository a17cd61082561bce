/*
 * Reports whether the device currently has a connected network.
 */
package com.amazon.mShop.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amazon.core.services.context.ContextService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The device's network state.
 */
public final class NetInfo {
    private NetInfo() {
    }

    public static boolean hasNetworkConnection() {
        final Context context = ShopKitProvider.getService(ContextService.class).getAppContext();
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as no connection.
        final NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
