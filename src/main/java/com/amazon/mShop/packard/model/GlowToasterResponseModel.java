package com.amazon.mShop.packard.model;

/**
 * The toaster answer: whether the call succeeded and the toaster to show, if any.
 */
public class GlowToasterResponseModel {
    private boolean success;
    private GlowToasterModel toaster;

    public boolean isSuccess() {
        return success;
    }

    public GlowToasterModel getToaster() {
        return toaster;
    }
}
