package com.amazon.mShop.chrome.actionbar;

import android.graphics.drawable.Drawable;

/**
 * What a configuration sets on a chrome widget: whether it shows (null: not set), its background
 * and its image (null: not set).
 */
public class WidgetAttributes {
    private final Boolean visibility;
    private final Drawable background;
    private final Drawable imageDrawable;

    public WidgetAttributes(Boolean visibility) {
        this(visibility, null, null);
    }

    public WidgetAttributes(Boolean visibility, Drawable background, Drawable imageDrawable) {
        this.visibility = visibility;
        this.background = background;
        this.imageDrawable = imageDrawable;
    }

    public Boolean getVisibility() {
        return visibility;
    }

    public Drawable getBackground() {
        return background;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }
}
