package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's bottom tab layout (in Material's package, next to the TabLayout it extends).
 */
public class AmazonTabLayout extends TabLayout {
    public AmazonTabLayout(Context context) {
        super(context);
    }

    public AmazonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmazonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
