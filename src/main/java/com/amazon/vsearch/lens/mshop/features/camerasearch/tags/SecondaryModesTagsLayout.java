package com.amazon.vsearch.lens.mshop.features.camerasearch.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of tags the camera search shows over the preview (what it is looking at, what it found).
 */
public class SecondaryModesTagsLayout extends LinearLayout {
    public SecondaryModesTagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTag(String text) {
        removeAllViews();
        if (text != null) {
            TextView tag = new TextView(getContext());
            tag.setText(text);
            addView(tag);
        }
        setVisibility(text == null ? GONE : VISIBLE);
    }

    public void clearTags() {
        setTag(null);
    }
}
