/*
 * Implements the AppXLogMetrics calls by forwarding each one to the shared LogMetricsUtil. App
 * start and the two navigation search events use the fixed marker names below. The search markers
 * pass the context's class name as the page and true as the third argument.
 */
package com.amazon.mShop.gno;

import android.content.Context;

import com.amazon.mShop.metrics.AppXLogMetrics;

/**
 * Registered for AppXLogMetrics: the chrome's ref markers and timers, logged through
 * {@link LogMetricsUtil}. The navigation search metrics are ref markers tagged with the page
 * (activity) they were seen on.
 */
public class AppXLogMetricsImpl implements AppXLogMetrics {
    static final String APP_START = "appx_app_start";
    static final String NAV_SEARCH_FOCUSED = "appx_nav_sb_focus";
    static final String NAV_TEXT_SEARCH = "appx_nav_sb_text_search";

    @Override
    public void logAppStartMetrics() {
        LogMetricsUtil.getInstance().logRefMarker(APP_START);
    }

    @Override
    public void logRefMarker(String refMarker) {
        LogMetricsUtil.getInstance().logRefMarker(refMarker);
    }

    @Override
    public void logRefMarker(String refMarker, String eventValue, boolean override) {
        LogMetricsUtil.getInstance().logRefMarker(refMarker, eventValue, override);
    }

    @Override
    public void logTimerMetric(String metricName, double metricTime) {
        // Rounds the fractional time to whole units, so 12.5 becomes 13 and 12.4 becomes 12.
        LogMetricsUtil.getInstance().logTimerMetric(metricName, Math.round(metricTime));
    }

    @Override
    public void logNavSearchFocusedMetric(Context navBaseContext) {
        LogMetricsUtil.getInstance().logRefMarker(NAV_SEARCH_FOCUSED, pageOf(navBaseContext), true);
    }

    @Override
    public void logNavTextSearchMetric(Context navBaseContext) {
        LogMetricsUtil.getInstance().logRefMarker(NAV_TEXT_SEARCH, pageOf(navBaseContext), true);
    }

    /**
     * Takes the simple class name of the context, such as its activity class. A null context gives
     * null, and LogMetricsUtil then records the marker with no page tag.
     */
    private static String pageOf(Context context) {
        return context == null ? null : context.getClass().getSimpleName();
    }
}
