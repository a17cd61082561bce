/*
 * Thin wrappers over Activity.setRequestedOrientation that pin the activity to portrait, landscape
 * or reverse landscape, or hand the choice back to the system.
 */
package com.amazon.atvin.sambha.mwebinmshop.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Locks and unlocks the orientation of the activity.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static void lockToPortrait(Activity activity) {
        setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void lockToLeftLandscape(Activity activity) {
        setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void lockToRightLandscape(Activity activity) {
        setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    public static void unlockOrientation(Activity activity) {
        // UNSPECIFIED lets the system choose again, following the sensor and the user's rotation
        // setting.
        setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    private static void setOrientation(Activity activity, int orientation) {
        // A null activity is ignored without error, so callers need not check it.
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }
}
