package com.amazon.mobile.mash.util;

import com.amazon.mShop.debug.DebugSettings;

/**
 * Whether the web container's debug-only features run.
 */
public final class MASHDebug {
    private MASHDebug() {
    }

    public static boolean isEnabled() {
        return DebugSettings.DEBUG_ENABLED;
    }
}
