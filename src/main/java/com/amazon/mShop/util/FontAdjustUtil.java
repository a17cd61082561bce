package com.amazon.mShop.util;

import android.graphics.Typeface;

/**
 * Adjusts the chrome's fonts to the device.
 */
public final class FontAdjustUtil {
    private FontAdjustUtil() {
    }

    /** The typeface to use for typeface; the default typeface when there is none. */
    public static Typeface adjustTypeface(Typeface typeface) {
        return typeface == null ? Typeface.DEFAULT : typeface;
    }
}
