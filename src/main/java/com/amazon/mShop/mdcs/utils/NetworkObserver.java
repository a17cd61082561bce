package com.amazon.mShop.mdcs.utils;

/**
 * Hears when the device gains or loses its network.
 */
public interface NetworkObserver {

    void onNetworkAvailable();

    void onNetworkLost();
}
