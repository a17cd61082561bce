package com.amazon.atvin.sambha.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.amazon.mShop.platform.AndroidPlatform;

/**
 * App facts the miniTV code reports: the app's version and the device's memory.
 */
public final class AppUtils {
    private static final String TAG = LogUtil.makeLogTag(AppUtils.class);

    private AppUtils() {
    }

    /**
     * The app's version name, or "unknown" when it cannot be read.
     */
    public static String getMShopVersion() {
        Context context = AndroidPlatform.getInstance().getApplicationContext();
        if (context == null) {
            return "unknown";
        }
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version != null ? version : "unknown";
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.loge(TAG, "Cannot read the app version", e);
            return "unknown";
        }
    }

    public static ActivityManager.MemoryInfo getMemInfo(Activity activity) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        return memoryInfo;
    }
}
