package com.amazon.mShop.packard.util;

import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

/**
 * Styles of the toaster's buttons.
 */
public final class GlowToasterUtil {
    private GlowToasterUtil() {
    }

    /** Gives the button rounded corners (radius from a dimension), a fill and a border of the given width. */
    public static void updateButtonCornersAndBackgroundColor(Button button, int radiusDimenId, int backgroundColor,
                                                             int borderColor, int borderWidth) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(button.getResources().getDimension(radiusDimenId));
        background.setColor(backgroundColor);
        background.setStroke(borderWidth, borderColor);
        button.setBackground(background);
    }
}
