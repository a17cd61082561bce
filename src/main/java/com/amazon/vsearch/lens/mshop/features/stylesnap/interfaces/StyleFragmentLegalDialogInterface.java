package com.amazon.vsearch.lens.mshop.features.stylesnap.interfaces;

/**
 * Told when the customer accepted the photo-search legal notice.
 */
public interface StyleFragmentLegalDialogInterface {
    void onLegalDialogContinueSelected();
}
