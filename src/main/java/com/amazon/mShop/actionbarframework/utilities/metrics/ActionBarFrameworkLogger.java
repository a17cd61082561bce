package com.amazon.mShop.actionbarframework.utilities.metrics;

import com.amazon.mShop.contextualActions.utilities.metrics.MinervaLogger;

/**
 * Counts the action bar framework's ref markers (impressions, taps, dismissals) in the AXF metrics.
 */
public final class ActionBarFrameworkLogger {
    private static final ActionBarFrameworkLogger INSTANCE = new ActionBarFrameworkLogger();

    private ActionBarFrameworkLogger() {
    }

    public static ActionBarFrameworkLogger getInstance() {
        return INSTANCE;
    }

    public void logRefMarker(String refMarker) {
        MinervaLogger.getInstance().logRefMarker(refMarker);
    }
}
