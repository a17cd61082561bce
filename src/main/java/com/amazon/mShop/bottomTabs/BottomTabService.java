package com.amazon.mShop.bottomTabs;

import android.content.Context;

import com.amazon.mShop.appCX.rendering.AppCXTabbedProgramConfig;

/**
 * The bottom tabs' service.
 */
public interface BottomTabService {
    /** The retail (default) program: its group, the tabs' root pages, the first tab, its renderer. */
    AppCXTabbedProgramConfig getRetailProgramConfig();

    /** Puts the bottom tabs back to their start (each tab at its root, the home tab selected). */
    void resetBottomTabs(Context context);
}
