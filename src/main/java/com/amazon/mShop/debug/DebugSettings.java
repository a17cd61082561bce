package com.amazon.mShop.debug;

/**
 * Whether this is a debug build. This build is a release build: debug-only paths (debug toasts,
 * debug logging, skipping crash reports) stay off.
 */
public final class DebugSettings {
    public static final boolean DEBUG_ENABLED = false;

    private DebugSettings() {
    }

    public static boolean isDebugEnabled() {
        return DEBUG_ENABLED;
    }
}
