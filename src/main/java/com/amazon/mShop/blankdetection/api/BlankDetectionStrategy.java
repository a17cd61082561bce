package com.amazon.mShop.blankdetection.api;

import android.app.Activity;
import android.view.View;

/**
 * Decides whether the root view of the current activity shows nothing.
 */
public interface BlankDetectionStrategy {

    boolean isViewBlank(Activity activity, View rootView);
}
