package com.amazon.mShop.skin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Gradient and status-bar drawables of the seasonal skins.
 */
public final class SkinConfigDrawables {
    private SkinConfigDrawables() {
    }

    /** A left-to-right gradient through colors (one color gives a flat fill). */
    public static Drawable createGradientDrawable(int[] colors) {
        if (colors.length == 1) {
            return new ColorDrawable(colors[0]);
        }
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
    }

    public static Drawable createGradientDrawableFromSingleColor(Context context, int colorResId) {
        return new ColorDrawable(context.getColor(colorResId));
    }

    public static Drawable createStatusBarBackgroundDrawableFromSingleColor(Context context, int color) {
        return new ColorDrawable(color);
    }

    /** The status bar continues the top bar's gradient. */
    public static Drawable createStatusBarBackgroundGradientDrawable(Context context, int[] colors) {
        return createGradientDrawable(colors);
    }

    public static Drawable createStatusBarBackgroundGradientDrawable(Context context, int startColor, int endColor) {
        return createGradientDrawable(new int[] {startColor, endColor});
    }
}
