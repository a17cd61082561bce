package com.amazon.mShop.chrome.extensions;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * A bar of the chrome (top or bottom) whose view the program places in its bar container.
 */
public interface BarExtension {
    View getView(Context context);

    int getHeightInPixels(Resources resources);

    boolean isVisible();

    void setVisible(boolean visible);

    /** Whether the bar may be hidden (for example while scrolling). */
    boolean couldBeHidden();

    /** Order among the bars of the same container; lower comes first. */
    int getContentAffinity();

    /** A bar fixed above the content. */
    interface TopFixed extends BarExtension {
    }

    /** A bar fixed below the content (the bottom tabs). */
    interface BottomFixed extends BarExtension {
    }

    /** A bar fixed below the content, above the bottom tabs (the bottom search bar). */
    interface BottomFixedSecondary extends BarExtension {
    }
}
