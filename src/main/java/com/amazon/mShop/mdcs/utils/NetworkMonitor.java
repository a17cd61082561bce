/*
 * Forwards default-network changes from the platform connectivity service to one observer, and
 * checks on demand whether the active network offers internet. register stores the callback that
 * stop later unregisters, so stop only has an effect after register.
 */
package com.amazon.mShop.mdcs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Watches the default network and tells its observer when one becomes available or is lost.
 */
public class NetworkMonitor {
    private ConnectivityManager mConnectivityManager;
    private ConnectivityManager.NetworkCallback mCallback;

    public void register(final Context context, final NetworkObserver observer) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service no callback is stored, so a later stop does nothing.
        if (mConnectivityManager == null) {
            return;
        }
        mCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(final Network network) {
                observer.onNetworkAvailable();
            }

            @Override
            public void onLost(final Network network) {
                observer.onNetworkLost();
            }
        };
        mConnectivityManager.registerDefaultNetworkCallback(mCallback);
    }

    public void stop() {
        if (mConnectivityManager != null && mCallback != null) {
            mConnectivityManager.unregisterNetworkCallback(mCallback);
        }
        // Cleared so that a second stop does not unregister again.
        mCallback = null;
    }

    public static boolean hasNetwork(final Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        final Network network = manager.getActiveNetwork();
        final NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        // True only when an active network reports the internet capability; no active network, or
        // no capabilities for it, gives false.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
