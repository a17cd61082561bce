package com.amazon.mShop.util;

import android.os.Build;

/**
 * Checks of the device's SDK level.
 */
public final class BuildVersionHelper {
    private BuildVersionHelper() {
    }

    public static boolean isSdkVersionLessThan(int sdkVersion) {
        return Build.VERSION.SDK_INT < sdkVersion;
    }
}
