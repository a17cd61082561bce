/*
 * Immutable holder of the active network's facts, set once by its constructor and built by
 * NetworkUtils.getNetworkDetails.
 */
package com.amazon.atvin.sambha.mwebinmshop.models;

/**
 * The network the device uses, as the page gets it (JSON).
 */
public class NetworkDetails {
    private final String networkType;
    /**
     * Both constructions in NetworkUtils pass null here.
     */
    private final String cellularGeneration;
    /**
     * -1 means no active network was found.
     */
    private final int downstreamBandwidthKbps;
    private final boolean isInternetReachable;

    public NetworkDetails(String networkType, String cellularGeneration, int downstreamBandwidthKbps,
            boolean isInternetReachable) {
        this.networkType = networkType;
        this.cellularGeneration = cellularGeneration;
        this.downstreamBandwidthKbps = downstreamBandwidthKbps;
        this.isInternetReachable = isInternetReachable;
    }
}
