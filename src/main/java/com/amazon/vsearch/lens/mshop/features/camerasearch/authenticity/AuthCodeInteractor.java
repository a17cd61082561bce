package com.amazon.vsearch.lens.mshop.features.camerasearch.authenticity;

/**
 * Checks authenticity codes scanned by the camera for a store.
 */
public interface AuthCodeInteractor {
}
