/*
 * Compares the installed version code with the one the previous start stored in private
 * preferences. It records the resulting mode in a static field, then stores the current code for
 * the next start. getBootMode reads that field, so its value is meaningful only after apply has
 * run.
 */
package com.amazon.mShop.splashscreen.stagedTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;

/**
 * Tells a first start, the first start after an upgrade and a normal start apart by the version
 * code the app last started with.
 */
public class DetectBootModeStagedTask extends StagedTask {

    public static final String FIRST_START = "first";
    public static final String UPGRADE_START = "upgrade";
    public static final String NORMAL_START = "normal";

    static final String PREFERENCES = "com.amazon.mShop.splashscreen.bootMode";
    static final String LAST_VERSION_CODE = "lastVersionCode";

    /**
     * Volatile so that other threads see the mode written by apply; reads before apply runs get
     * NORMAL_START.
     */
    private static volatile String sBootMode = NORMAL_START;

    @Override
    protected void apply(StagedTaskContext context) {
        final Context app = context.getApplication();
        final long versionCode = versionCode(app);
        final SharedPreferences preferences = app.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // -1 stands for no stored value, that is, no start recorded yet.
        final long last = preferences.getLong(LAST_VERSION_CODE, -1L);
        if (last < 0) {
            sBootMode = FIRST_START;
        } else if (last != versionCode) {
            sBootMode = UPGRADE_START;
        } else {
            sBootMode = NORMAL_START;
        }
        // apply() writes asynchronously, but the mode for this process is already fixed in
        // sBootMode.
        preferences.edit().putLong(LAST_VERSION_CODE, versionCode).apply();
    }

    /** The boot mode of this process's start. */
    public static String getBootMode() {
        return sBootMode;
    }

    private static long versionCode(Context context) {
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}
