/*
 * Holds the five values of a toaster-dismiss request, all final and fixed by the constructor.
 * Unlike the address-change request, storeContext is given up front and cannot be set later. No
 * getters exist.
 */
package com.amazon.mShop.packard.model;

/**
 * The request that dismisses a toaster.
 */
public class GlowToasterDismissRequestModel {
    private final String storeContext;
    private final String toasterType;
    private final String deviceType;
    private final String osType;
    private final String stateKey;

    public GlowToasterDismissRequestModel(String storeContext, String toasterType, String deviceType,
                                          String osType, String stateKey) {
        this.storeContext = storeContext;
        this.toasterType = toasterType;
        this.deviceType = deviceType;
        this.osType = osType;
        this.stateKey = stateKey;
    }
}
