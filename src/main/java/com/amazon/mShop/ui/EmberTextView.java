package com.amazon.mShop.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view, in the app's type face.
 */
public class EmberTextView extends AppCompatTextView {
    public EmberTextView(Context context) {
        super(context);
    }

    public EmberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
