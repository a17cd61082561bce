package com.amazon.mShop.bottomTabs;

import android.content.Context;

/**
 * The bottom tabs' service.
 */
public interface BottomTabService {
    /** Puts the bottom tabs back to their start (each tab at its root, the home tab selected). */
    void resetBottomTabs(Context context);
}
