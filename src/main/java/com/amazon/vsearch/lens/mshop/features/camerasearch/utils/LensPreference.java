/*
 * Keeps three values in the app's private "a9vs_lens" preferences file: whether the customer
 * activated Lens, whether the first launch is done, and the last secondary camera mode id. Each
 * call fetches the file again through the app context, so the class holds no state of its own.
 */
package com.amazon.vsearch.lens.mshop.features.camerasearch.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.vsearch.config.VSearchApp;

/**
 * What the camera search remembers across launches: the customer's first launch and activation,
 * and the camera mode used last.
 */
public final class LensPreference {
    private static final String PREFERENCES = "a9vs_lens";
    private static final String USER_ACTIVATED = "user_activated";
    private static final String FIRST_LAUNCH_DONE = "first_launch_done";
    private static final String LAST_SECONDARY_MODE = "last_secondary_mode";

    private LensPreference() {
    }

    private static SharedPreferences preferences() {
        return VSearchApp.getInstance().getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean isUserActivated() {
        return preferences().getBoolean(USER_ACTIVATED, false);
    }

    public static void setUserActivated() {
        preferences().edit().putBoolean(USER_ACTIVATED, true).apply();
    }

    /**
     * The stored flag is negated, so a missing key reads as a first launch until
     * setUserLaunchedLensForTheFirstTime has stored true.
     */
    public static boolean isUserLaunchingLensForTheFirstTime() {
        return !preferences().getBoolean(FIRST_LAUNCH_DONE, false);
    }

    public static void setUserLaunchedLensForTheFirstTime() {
        preferences().edit().putBoolean(FIRST_LAUNCH_DONE, true).apply();
    }

    public static String getLastUsedSecondaryModeId() {
        return preferences().getString(LAST_SECONDARY_MODE, null);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background; passing
     * null removes the key, so the getter returns null again.
     */
    public static void setLastUsedSecondaryModeId(String modeId) {
        preferences().edit().putString(LAST_SECONDARY_MODE, modeId).apply();
    }
}
