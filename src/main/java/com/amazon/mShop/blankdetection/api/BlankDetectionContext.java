package com.amazon.mShop.blankdetection.api;

import android.view.View;

/**
 * Loading state of a {@link BlankDetectableView}.
 */
public interface BlankDetectionContext {

    View getProgressIndicator();

    boolean isLoading();
}
