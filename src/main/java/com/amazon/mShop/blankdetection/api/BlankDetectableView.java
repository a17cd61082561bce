package com.amazon.mShop.blankdetection.api;

/**
 * A screen (activity or top fragment) that tells blank-page detection whether it is loading,
 * names its framework, and adds its own data to a blank-page report.
 */
public interface BlankDetectableView {

    BlankDetectionContext getBlankDetectionContext();

    void onBlankViewDetected(BlankViewMetadataCallback callback);

    String getFrameworkName();
}
