package com.amazon.mShop.about;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version as shown to the user and sent with metrics.
 */
public final class AppInfoUtil {
    private AppInfoUtil() {
    }

    /** The version name of the installed app, or "" when it cannot be read. */
    public static String getVersionInfo(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
