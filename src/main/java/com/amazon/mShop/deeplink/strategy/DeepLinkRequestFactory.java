/*
 * Answers whether an active network is connected; the workflow uses this to allow the rescue
 * strategy. A missing connectivity manager or no active network counts as offline.
 */
package com.amazon.mShop.deeplink.strategy;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the link decision may use the network.
 */
public class DeepLinkRequestFactory {
    private final ConnectivityManager mConnectivityManager;

    public DeepLinkRequestFactory(ConnectivityManager connectivityManager) {
        mConnectivityManager = connectivityManager;
    }

    public boolean isNetworkAvailable() {
        final NetworkInfo info = mConnectivityManager == null ? null : mConnectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
