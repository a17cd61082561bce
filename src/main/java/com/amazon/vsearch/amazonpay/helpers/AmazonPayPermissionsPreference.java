package com.amazon.vsearch.amazonpay.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Storage for permisisons that can be used anywhere in AmazonPay.
 */
public class AmazonPayPermissionsPreference {
    private static final String AMAZON_PAY_PREFERENCE_FILE = "a9vs_amazon_pay";
    private static final String CAMERA_PERMISSION_DENIED_ONCE = "camera_permission_denied_once";

    private static SharedPreferences getPreference(final Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(AMAZON_PAY_PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Set the camera permission deny value to true
     */
    public static void setCameraPermissionDeniedOnce(final Context context){
        SharedPreferences.Editor prefsEditor = getPreference(context).edit();
        prefsEditor.putBoolean(CAMERA_PERMISSION_DENIED_ONCE, true);
        // apply updates memory at once and writes to disk asynchronously.
        prefsEditor.apply();
    }

    /**
     * Get the camera permission deny once boolean value
     */
    public static boolean isCameraPermissionDeniedOnce(final Context context){
        // Reads false until the setter has run; nothing here clears it back to false.
        return getPreference(context).getBoolean(CAMERA_PERMISSION_DENIED_ONCE, false);
    }
}
