/*
 * Carries the values of a request that changes the delivery address. Eight values are fixed by the
 * constructor, while storeContext is the one mutable field and stays null until setStoreContext is
 * called. The class has no getters, so none of these values is read back here.
 */
package com.amazon.mShop.packard.model;

/**
 * The request that makes an address the delivery location, from a toaster's submit action.
 */
public class GlowToasterChangeAddressRequestModel {
    private final String locationType;
    private final String addressId;
    private final String pageType;
    private final String actionSource;
    private final String toasterType;
    private final String deviceType;
    private final String osType;
    private final String stateKey;
    /**
     * Neither final nor a constructor parameter, so it is null unless set before the request is
     * sent.
     */
    private String storeContext;

    public GlowToasterChangeAddressRequestModel(String locationType, String addressId, String pageType,
                                                String actionSource, String toasterType, String deviceType,
                                                String osType, String stateKey) {
        this.locationType = locationType;
        this.addressId = addressId;
        this.pageType = pageType;
        this.actionSource = actionSource;
        this.toasterType = toasterType;
        this.deviceType = deviceType;
        this.osType = osType;
        this.stateKey = stateKey;
    }

    public void setStoreContext(String storeContext) {
        this.storeContext = storeContext;
    }
}
