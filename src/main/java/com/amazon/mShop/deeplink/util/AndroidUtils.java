package com.amazon.mShop.deeplink.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's manifest settings.
 */
public final class AndroidUtils {
    private AndroidUtils() {
    }

    /**
     * @return the boolean meta-data of the application, or the default when absent
     */
    public static boolean getConfigFlag(Context context, String key, boolean defaultValue) {
        try {
            final ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? defaultValue : info.metaData.getBoolean(key, defaultValue);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }
}
