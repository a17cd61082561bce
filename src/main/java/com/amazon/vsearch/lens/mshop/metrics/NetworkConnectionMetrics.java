/*
 * Registers a default-network callback when built and removes it in release. Each change first
 * records a NetworkConnected or NetworkLost count, then posts the new state to the listener on the
 * main thread. An instance that is never released keeps its callback registered.
 */
package com.amazon.vsearch.lens.mshop.metrics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import com.amazon.vsearch.lens.mshop.mshopinterface.NetworkConnectionInterface;

/**
 * Watches the device's default network while a Lens screen is open: tells the screen when the
 * connection is lost or back, and counts each change.
 */
public class NetworkConnectionMetrics {
    private final ConnectivityManager connectivityManager;
    /**
     * Callbacks arrive on a ConnectivityManager thread, so the listener call is posted here to
     * reach the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ConnectivityManager.NetworkCallback callback;

    public NetworkConnectionMetrics(Context context, final NetworkConnectionInterface listener) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                changed(true);
            }

            @Override
            public void onLost(Network network) {
                changed(false);
            }

            private void changed(final boolean connected) {
                ModesMetrics.getInstance().record(connected ? "NetworkConnected" : "NetworkLost", null);
                mainHandler.post(() -> listener.onNetworkConnectionChanged(connected));
            }
        };
        // Without the system service nothing is registered, and the listener is never called.
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(callback);
        }
    }

    public void release() {
        if (connectivityManager != null) {
            // Unregistering a callback that is not registered throws IllegalArgumentException, so
            // release may be called more than once.
            try {
                connectivityManager.unregisterNetworkCallback(callback);
            } catch (IllegalArgumentException alreadyReleased) {
                // released before
            }
        }
    }
}
