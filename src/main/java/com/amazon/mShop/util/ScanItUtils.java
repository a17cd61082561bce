package com.amazon.mShop.util;

import android.content.res.Resources;

/**
 * Device checks of the scan features.
 */
public final class ScanItUtils {
    static final int TABLET_SMALLEST_WIDTH_DP = 600;

    private ScanItUtils() {
    }

    /** A phone has a smallest screen width below 600dp. */
    public static boolean isPhoneDevice() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp < TABLET_SMALLEST_WIDTH_DP;
    }
}
