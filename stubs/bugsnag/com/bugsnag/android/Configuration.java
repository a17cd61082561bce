/*
 * Stand-in for the Bugsnag SDK's configuration (see Bugsnag.java): the launch period's length,
 * read from the app manifest's meta-data "com.bugsnag.android.LAUNCH_DURATION_MILLIS" (default
 * 5000 ms; 0 leaves the period open until markLaunchCompleted), and the on-error hooks.
 */
package com.bugsnag.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class Configuration {
    static final String LAUNCH_DURATION_KEY = "com.bugsnag.android.LAUNCH_DURATION_MILLIS";

    private long launchDurationMillis = 5000L;
    private final List<OnErrorCallback> onErrorCallbacks = new ArrayList<>();

    /** The settings of the app manifest's meta-data. */
    public static Configuration load(Context context) {
        final Configuration config = new Configuration();
        try {
            final ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            final Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey(LAUNCH_DURATION_KEY)) {
                config.launchDurationMillis = metaData.getInt(LAUNCH_DURATION_KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // No manifest settings: the defaults stay.
        }
        return config;
    }

    public long getLaunchDurationMillis() {
        return launchDurationMillis;
    }

    public void setLaunchDurationMillis(long launchDurationMillis) {
        this.launchDurationMillis = launchDurationMillis;
    }

    /** Adds a hook run for every event before it is kept; a hook that answers false drops it. */
    public void addOnError(OnErrorCallback onError) {
        onErrorCallbacks.add(onError);
    }

    List<OnErrorCallback> getOnErrorCallbacks() {
        return onErrorCallbacks;
    }
}
