package com.amazon.mShop.ui;

import android.view.View;

/**
 * Told when a view that supports it scrolls.
 */
public interface OnScrollChangeListenerCompat {
    void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
