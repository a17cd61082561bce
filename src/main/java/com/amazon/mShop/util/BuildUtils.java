/*
 * Reads build facts and keeps one integer marker in the private "BuildUtils" preferences file. The
 * getter reads that file through the context it is given, and the setter writes it through the
 * application context, so both reach the same file.
 */
package com.amazon.mShop.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.amazon.mShop.debug.DebugSettings;
import com.amazon.mShop.platform.Platform;

/**
 * Build facts: debug build, version name, and the app-state marker the push registration keeps.
 */
public final class BuildUtils {
    private static final String PREFS = "BuildUtils";
    private static final String KEY_KIANG_APP_STATE_MARKER = "KiangAppStateMarker";

    private BuildUtils() {
    }

    public static boolean isDebug() {
        return DebugSettings.isDebugEnabled();
    }

    public static String getVersionName(final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns 0 when no marker has been stored yet.
     */
    public static int getKiangAppStateMarker(final Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_KIANG_APP_STATE_MARKER, 0);
    }

    public static void setKiangAppStateMarker(final int marker) {
        final Context context = (Context) Platform.Factory.getInstance().getApplicationContext();
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a read right after this call already sees the new marker.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_KIANG_APP_STATE_MARKER, marker).apply();
    }
}
