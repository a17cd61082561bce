package com.amazon.mShop.blankdetection.api;

import java.util.Map;

/**
 * Receives the data a blank screen adds to its report (values are reported as text).
 */
public interface BlankViewMetadataCallback {

    @SuppressWarnings("rawtypes")
    void addMetadata(Map metadata);
}
