package com.amazon.mobile.ssnap.api;

import android.content.Context;
import android.view.View;

/**
 * Told of a feature's launch: may give the loading view and the error view, and hears when the
 * feature is shown.
 */
public interface SsnapFeatureLifecycleListener {
    /** @return the view shown while the feature loads, or null for none */
    View onFeatureLaunchStart(Context context, FeatureLaunchParameters parameters, SsnapFragment fragment);

    /** @return the view shown when the feature failed, or null for the default */
    View onSorryScreen(Context context, FeatureLaunchParameters parameters, SsnapFragment fragment, Exception error);

    void onFeatureLaunchComplete(Context context, FeatureLaunchParameters parameters, SsnapFragment fragment);
}
