package com.amazon.vsearch.lens.mshop.features.camerasearch.listeners;

/**
 * A camera mode told that the failure page came up over it.
 */
public interface OnFailureDisplayed {
    void onFailureDialogDisplayed();
}
