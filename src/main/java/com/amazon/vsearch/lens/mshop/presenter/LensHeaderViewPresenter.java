/*
 * A custom header layout for the camera screen that shows or hides its icon group and toggles a
 * low-light message. Both child views are looked up by id on every call, so each method does
 * nothing, or returns false, while the layout lacks them, for example before its children are
 * inflated. The field starts as RESULTS, but the icons' visibility changes only when setLayoutType
 * is called.
 */
package com.amazon.vsearch.lens.mshop.presenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.vsearch.lens.mshop.listeners.LensLowLightNotification;
import com.amazon.vsearch.lens.ui.R;

/**
 * The header of the camera screen (help, flash, logo) and its low-light message.
 */
public class LensHeaderViewPresenter extends LinearLayout implements LensLowLightNotification {
    public enum HeaderLayoutType {
        DEFAULT,
        RESULTS
    }

    private HeaderLayoutType layoutType = HeaderLayoutType.RESULTS;

    public LensHeaderViewPresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderLayoutType getLayoutType() {
        return layoutType;
    }

    /** DEFAULT shows the header icons; RESULTS hides them while results are on screen. */
    public void setLayoutType(HeaderLayoutType layoutType) {
        this.layoutType = layoutType;
        // The stored type changes even when the icon view is missing, so getLayoutType always
        // returns the last requested type.
        View icons = findViewById(R.id.lens_header_icons);
        if (icons != null) {
            icons.setVisibility(layoutType == HeaderLayoutType.DEFAULT ? VISIBLE : GONE);
        }
    }

    private TextView lowLightMessage() {
        return findViewById(R.id.lens_header_low_light_message);
    }

    @Override
    public void show() {
        TextView message = lowLightMessage();
        if (message != null) {
            message.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean isShowing() {
        TextView message = lowLightMessage();
        return message != null && message.getVisibility() == VISIBLE;
    }

    @Override
    public void cancel() {
        TextView message = lowLightMessage();
        if (message != null) {
            message.setVisibility(GONE);
        }
    }
}
