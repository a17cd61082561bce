package com.amazon.vsearch.lens.mshop.features.barcodesearch;

/**
 * A mode hosted by a primary feature container: resumed with the camera permission state, paused
 * with its tab, told of the network.
 */
public interface SecondaryModeInterface {
    void resumeFeature(boolean hasCameraPermissions);

    void pauseFeature();

    void onNetworkConnectionChanged(boolean isConnected);
}
