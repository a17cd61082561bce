package com.amazon.mShop.util;

import android.content.Context;
import android.content.res.Configuration;

import com.amazon.mShop.platform.Platform;

/**
 * Device class checks of the scan features.
 */
public final class ScanItUtils {
    private ScanItUtils() {
    }

    /**
     * True on phones: screens smaller than the large size class.
     */
    public static boolean isPhoneDevice() {
        final Context context = (Context) Platform.Factory.getInstance().getApplicationContext();
        final int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size < Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
