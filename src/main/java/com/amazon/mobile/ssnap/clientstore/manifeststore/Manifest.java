package com.amazon.mobile.ssnap.clientstore.manifeststore;

/**
 * What a feature's manifest tells the host.
 */
public interface Manifest {
    String getFeatureName();

    String getPackageVersion();

    /** Screenshots of the feature are blocked (the window is made secure). */
    boolean getDisableAutoScreenshot();
}
