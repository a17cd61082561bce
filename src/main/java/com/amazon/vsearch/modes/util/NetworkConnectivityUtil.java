/*
 * Reports whether the active network is connected. It returns false when the connectivity service
 * or an active network is missing; the context must not be null.
 */
package com.amazon.vsearch.modes.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkConnectivityUtil {
    private NetworkConnectivityUtil() {
    }

    public static boolean isNetworkConnectionAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
