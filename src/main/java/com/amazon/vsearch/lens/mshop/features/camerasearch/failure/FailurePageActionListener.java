package com.amazon.vsearch.lens.mshop.features.camerasearch.failure;

/**
 * The choices of the camera search failure page.
 */
public interface FailurePageActionListener {
    /** Search by typing instead. */
    void startTypeSearch();

    /** Search with a picture from the gallery instead. */
    void uploadPhoto();

    void tryAgain();

    /** Back to product search from another mode. */
    void backToProduct();
}
