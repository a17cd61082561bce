package com.amazon.atvin.sambha.mwebinmshop.utils;

import android.app.Activity;
import android.content.Context;

import com.amazon.atvin.sambha.utils.AppUtils;

/**
 * Device facts asked for by the page.
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    /** Total memory of the device in KB. */
    public static int getTotalMemoryInKB(Activity activity) {
        return (int) (AppUtils.getMemInfo(activity).totalMem / 1024);
    }

    /**
     * The advertising id of the device. No advertising id service is in this build, so there is
     * none (null).
     */
    public static String getAdvertisingId(Context context) {
        return null;
    }
}
