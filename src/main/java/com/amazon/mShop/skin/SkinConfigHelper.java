package com.amazon.mShop.skin;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds skin drawables from color strings ("#RRGGBB").
 */
public final class SkinConfigHelper {
    private SkinConfigHelper() {
    }

    /**
     * The resource a skin should use for resId. Device and configuration variants are chosen by
     * the resource qualifiers, so the id itself is the proper one.
     */
    public static int getProperResId(int resId) {
        return resId;
    }

    /** One color gives a plain drawable; several give a left-to-right gradient. */
    public static Drawable createDrawable(String... colors) {
        if (colors.length == 1) {
            return new ColorDrawable(Color.parseColor(colors[0]));
        }
        int[] parsed = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            parsed[i] = Color.parseColor(colors[i]);
        }
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, parsed);
    }

    public static Drawable createStatusBarBackgroundDrawable(int color) {
        return new ColorDrawable(color);
    }
}
