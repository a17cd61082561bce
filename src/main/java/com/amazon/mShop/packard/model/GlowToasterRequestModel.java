/*
 * Holds the seven values of a page's toaster request, all final and set once, in parameter order,
 * by the constructor. With no getters or setters, the values can't be changed after construction.
 */
package com.amazon.mShop.packard.model;

/**
 * The toaster request of a page.
 */
public class GlowToasterRequestModel {
    private final String pageType;
    private final String storeContext;
    private final String format;
    private final String deviceType;
    private final String osType;
    private final String aisTransitionState;
    private final String aisRequestedLoP;

    /**
     * No argument is checked, so nulls are stored as given.
     */
    public GlowToasterRequestModel(String pageType, String storeContext, String format, String deviceType,
                                   String osType, String aisTransitionState, String aisRequestedLoP) {
        this.pageType = pageType;
        this.storeContext = storeContext;
        this.format = format;
        this.deviceType = deviceType;
        this.osType = osType;
        this.aisTransitionState = aisTransitionState;
        this.aisRequestedLoP = aisRequestedLoP;
    }
}
