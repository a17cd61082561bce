/*
 * Converts feature launch parameters to and from a feature fragment's argument bundle. The two
 * directions are not symmetric. The whole attributes bundle and a record-launch-metric flag go in,
 * but only the launch view and the progress-bar setting are read back out of the attributes.
 */
package com.amazon.mobile.ssnap.util;

import android.os.Bundle;

import com.amazon.mobile.ssnap.SsnapFragmentImpl;
import com.amazon.mobile.ssnap.api.FeatureLaunchParameters;
import com.amazon.mobile.ssnap.api.SsnapConstants;

/**
 * Launch parameters to and from a feature fragment's arguments.
 */
public final class FeatureLaunchUtils {
    private FeatureLaunchUtils() {
    }

    /** The arguments of a fresh launch; its launch counters are recorded once. */
    public static Bundle launchParametersToArguments(FeatureLaunchParameters parameters) {
        Bundle arguments = new Bundle();
        arguments.putString(SsnapFragmentImpl.EXTRA_LAUNCH_FEATURE, parameters.getFeatureName());
        arguments.putString(SsnapFragmentImpl.EXTRA_LAUNCH_POINT, parameters.getLaunchPoint());
        arguments.putBundle(SsnapFragmentImpl.EXTRA_LAUNCH_OPTIONS, parameters.getLaunchOptions());
        arguments.putBundle(SsnapFragmentImpl.EXTRA_LAUNCH_ATTRIBUTES, parameters.getLaunchAttributes());
        // Every set of arguments built here asks for the launch metric to be recorded. This method
        // does not read that flag back.
        arguments.putBoolean(SsnapFragmentImpl.EXTRA_RECORD_LAUNCH_METRIC, true);
        return arguments;
    }

    public static FeatureLaunchParameters argumentsToLaunchParameters(Bundle arguments) {
        // With no attributes bundle, the launch view type is null and the progress bar stays
        // enabled (disableProgressBar false).
        Bundle attributes = arguments.getBundle(SsnapFragmentImpl.EXTRA_LAUNCH_ATTRIBUTES);
        return new FeatureLaunchParameters.Builder()
                .featureName(arguments.getString(SsnapFragmentImpl.EXTRA_LAUNCH_FEATURE))
                .launchPoint(arguments.getString(SsnapFragmentImpl.EXTRA_LAUNCH_POINT))
                .launchOptions(arguments.getBundle(SsnapFragmentImpl.EXTRA_LAUNCH_OPTIONS))
                .launchViewType(attributes == null ? null
                        : (SsnapConstants.LaunchView) attributes.getSerializable("launchView"))
                .disableProgressBar(attributes != null && attributes.getBoolean("disableProgressBar", false))
                .build();
    }
}
