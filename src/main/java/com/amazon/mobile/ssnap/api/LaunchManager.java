package com.amazon.mobile.ssnap.api;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Launches features: as a fragment for the caller to place, as a page or modal of its own, or
 * from an ssnap:// link.
 */
public interface LaunchManager {
    SsnapFragment fragmentForFeature(FeatureLaunchParameters parameters);

    SsnapFragment fragmentForFeature(String featureName, String launchPoint, Bundle launchOptions);

    void launchFeature(Context context, FeatureLaunchParameters parameters);

    void launchFeatureByUri(Context context, Uri uri);

    /** Loads the feature ahead of its launch. */
    void prewarmFeature(String featureName);

    boolean isFeatureAvailable(String featureName);

    /** True for the listener used when a feature registered none. */
    boolean isDefaultLifecycleListener(SsnapFeatureLifecycleListener listener);
}
