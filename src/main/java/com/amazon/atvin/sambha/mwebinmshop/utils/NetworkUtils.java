/*
 * Reads the capabilities of the device's active network through ConnectivityManager and reduces
 * them to a bandwidth figure or a NetworkDetails value. Both public methods go through
 * activeCapabilities, which yields null when the service, the active network or its capabilities
 * are missing. On that null, the bandwidth becomes -1 and the details become NONE and unreachable.
 */
package com.amazon.atvin.sambha.mwebinmshop.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.amazon.atvin.sambha.mwebinmshop.models.NetworkDetails;

/**
 * The active network of the device.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** The downstream bandwidth of the active network in Kbps, or -1 when there is none. */
    public static int getLinkDownstreamBandwidthKbps(Activity activity) {
        NetworkCapabilities capabilities = activeCapabilities(activity);
        return capabilities != null ? capabilities.getLinkDownstreamBandwidthKbps() : -1;
    }

    /** Type (WIFI, CELLULAR, ETHERNET or NONE), bandwidth and reachability of the active network. */
    public static NetworkDetails getNetworkDetails(Activity activity) {
        NetworkCapabilities capabilities = activeCapabilities(activity);
        if (capabilities == null) {
            return new NetworkDetails("NONE", null, -1, false);
        }
        // Transports are checked in the order WIFI, CELLULAR, ETHERNET, so a network with several
        // transports reports the first one that matches. Any other transport, such as Bluetooth,
        // reports OTHER.
        String type = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "WIFI"
                : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "CELLULAR"
                : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ? "ETHERNET" : "OTHER";
        // Reachability comes from NET_CAPABILITY_INTERNET, which says the network claims internet
        // access, not that the access was validated.
        return new NetworkDetails(type, null, capabilities.getLinkDownstreamBandwidthKbps(),
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
    }

    private static NetworkCapabilities activeCapabilities(Activity activity) {
        // getActiveNetwork needs API 23 and the ACCESS_NETWORK_STATE permission.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager != null ? manager.getActiveNetwork() : null;
        // getNetworkCapabilities can itself return null for a network that has just gone away;
        // that null passes through to the callers' fallback.
        return network != null ? manager.getNetworkCapabilities(network) : null;
    }
}
