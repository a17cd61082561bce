package com.amazon.vsearch.lens.mshop.mshopinterface;

/**
 * Told when the device's network connection comes or goes.
 */
public interface NetworkConnectionInterface {
    void onNetworkConnectionChanged(boolean isConnected);
}
