package com.amazon.vsearch.lens.mshop.features.camerasearch.listeners;

/**
 * Told when a camera mode starts or stops scanning.
 */
public interface ScanStateListener {
    void onStartScanning();

    void onStopScanning();
}
