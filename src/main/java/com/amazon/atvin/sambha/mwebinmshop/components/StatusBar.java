package com.amazon.atvin.sambha.mwebinmshop.components;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * The status bar colour while the miniTV page shows: the page's colour (black until it sets one),
 * and the activity's own colour and icon shade back when the page hides.
 */
public class StatusBar {
    private static final String DEFAULT_COLOR = "#000000";

    private Integer originalColor;
    private boolean originalDarkIcons;
    private String color = DEFAULT_COLOR;
    private boolean isLtrStatusBarText;

    /** Applies the page's colour. */
    public void setColor(Activity activity) {
        setColor(activity, color, isLtrStatusBarText);
    }

    /**
     * Applies a colour ("#RRGGBB"); with isLtrStatusBarText the icons are drawn dark for a light
     * bar. A colour that does not parse is ignored.
     */
    public void setColor(Activity activity, String webColor, boolean isLtrStatusBarText) {
        if (activity == null) {
            return;
        }
        int parsed;
        try {
            parsed = Color.parseColor(webColor);
        } catch (IllegalArgumentException | NullPointerException e) {
            return;
        }
        color = webColor;
        this.isLtrStatusBarText = isLtrStatusBarText;
        Window window = activity.getWindow();
        if (originalColor == null) {
            originalColor = window.getStatusBarColor();
            originalDarkIcons = (window.getDecorView().getSystemUiVisibility()
                    & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
        }
        window.setStatusBarColor(parsed);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(isLtrStatusBarText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Gives the activity its own colour and icon shade back. */
    public void resetColor(Activity activity) {
        if (activity != null && originalColor != null) {
            activity.getWindow().setStatusBarColor(originalColor);
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(originalDarkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            originalColor = null;
        }
    }
}
