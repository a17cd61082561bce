package com.amazon.vsearch.amazonpay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The square scan window of the scanner; the scanner sizes it from the display width.
 */
public class AmazonPayView extends FrameLayout {
    public AmazonPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
