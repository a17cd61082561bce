package com.amazon.mobile.ssnap;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.amazon.mobile.ssnap.api.FeatureLaunchParameters;
import com.amazon.mobile.ssnap.api.SsnapFeatureLifecycleListener;
import com.amazon.mobile.ssnap.api.SsnapFragment;

/**
 * The listener of features that registered none: a spinner while loading (unless the launch
 * disabled it) and the host's own error screen.
 */
public class DefaultSsnapFeatureLifecycleListener implements SsnapFeatureLifecycleListener {
    @Override
    public View onFeatureLaunchStart(Context context, FeatureLaunchParameters parameters, SsnapFragment fragment) {
        return parameters.isProgressBarDisabled() ? null : new ProgressBar(context);
    }

    @Override
    public View onSorryScreen(Context context, FeatureLaunchParameters parameters, SsnapFragment fragment, Exception error) {
        return null;
    }

    @Override
    public void onFeatureLaunchComplete(Context context, FeatureLaunchParameters parameters, SsnapFragment fragment) {
    }
}
