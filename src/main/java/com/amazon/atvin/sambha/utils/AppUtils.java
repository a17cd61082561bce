package com.amazon.atvin.sambha.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.amazon.mShop.platform.AndroidPlatform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App facts the miniTV code reports (the app's version and the device's memory), and small
 * window, share and scheduling helpers.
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

    /** Sets or clears FLAG_SECURE on the activity's window (on its UI thread). */
    public static void setSecureFlag(final boolean isSecure, final Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (isSecure) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        });
    }

    /**
     * Opens the share sheet for the page's share data, a JSON object with "title", "text" and
     * "url"; data that is not JSON is only logged.
     */
    public static void openShareIntent(Fragment fragment, String shareData) {
        try {
            JSONObject data = new JSONObject(shareData);
            String text = (data.optString("text") + " " + data.optString("url")).trim();
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, data.optString("title"))
                    .putExtra(Intent.EXTRA_TEXT, text);
            fragment.startActivity(Intent.createChooser(send, data.optString("title")));
        } catch (JSONException e) {
            LogUtil.loge(TAG, "Share data is not JSON", e);
        }
    }

    /** Runs the task on the main thread after the delay. */
    public static void scheduleTask(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
