/*
 * Keeps two camera-permission flags in a private preferences file that lasts across restarts:
 * denied once, and don't ask again. The setters only ever write true, so a flag goes back to false
 * only when the file is cleared, and a flag that was never set reads as false. Writes use apply:
 * they are saved to disk in the background, but reads in the same process see them at once.
 */
package com.amazon.vsearch.lens.mshop.permissions;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The customer's answers to the camera permission request, kept across launches.
 */
public final class LensPermissionsPreference {
    private static final String PREFERENCES = "a9vs_lens_permissions";
    private static final String DENIED_ONCE = "camera_denied_once";
    private static final String DONT_ASK_AGAIN = "camera_dont_ask_again";

    private LensPermissionsPreference() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean isCameraPermissionDeniedOnce(Context context) {
        return preferences(context).getBoolean(DENIED_ONCE, false);
    }

    public static void setCameraPermissionDeniedOnce(Context context) {
        preferences(context).edit().putBoolean(DENIED_ONCE, true).apply();
    }

    public static boolean isCameraPermissionDontAskAgainSelected(Context context) {
        return preferences(context).getBoolean(DONT_ASK_AGAIN, false);
    }

    public static void setCameraPermissionDontAskAgainSelected(Context context) {
        preferences(context).edit().putBoolean(DONT_ASK_AGAIN, true).apply();
    }

    /**
     * Removes both flags, along with any other key in this file.
     */
    public static void clearAllCameraPermissionPreferences(Context context) {
        preferences(context).edit().clear().apply();
    }
}
