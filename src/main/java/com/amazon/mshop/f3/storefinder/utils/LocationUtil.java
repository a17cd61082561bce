package com.amazon.mshop.f3.storefinder.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Location helpers of the store finder.
 */
public final class LocationUtil {
    private static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private LocationUtil() {
    }

    /** True when Google Play services, which serves the fused location provider, is installed and enabled. */
    public static boolean hasGooglePlayServices(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
