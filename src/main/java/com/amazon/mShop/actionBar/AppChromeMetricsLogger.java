package com.amazon.mShop.actionBar;

import android.content.Context;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.metrics.AppXLogMetrics;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Every instance method passes its arguments unchanged to AppXLogMetrics and adds no logic of its
 * own.
 */
public class AppChromeMetricsLogger {
    /**
     * The service is looked up once when an instance is constructed, not on each call. The
     * constructor is package-private, so code in this package can still create further instances,
     * and each does its own lookup.
     */
    private AppXLogMetrics appXLogMetrics = ShopKitProvider.getService(AppXLogMetrics.class);

    /**
     * Initializes AppChromeMetricsLogger.
     */
    AppChromeMetricsLogger() { }

    /**
     * Gets the singleton instance of AppChromeMetricsLogger.
     *
     * @return AppChromeMetricsLogger to use for logging.
     */
    public static AppChromeMetricsLogger getInstance() {
        // The holder class is initialized only on its first access here. The JVM runs class
        // initialization once under a lock, so concurrent first calls get the same instance
        // without explicit synchronization.
        return AppChromeMetricsLogger.AppChromeMetricsLoggerHolder.INSTANCE;
    }

    /**
     * Logs app start cold/warm when app starts.
     */
    public void logAppStartMetrics() {
        appXLogMetrics.logAppStartMetrics();
    }

    /**
     * Logs ref marker given.
     *
     * @param refString the string to log as ref marker.
     */
    public void logRefMarker(String refString) {
        appXLogMetrics.logRefMarker(refString);
    }

    /**
     * Logs ref marker given with eventValue and override flag.
     *
     * @param refMarker The String ref Marker string to log.
     * @param eventValue The String value data for the ref marker.
     * @param override Whether to override previous metric data.
     */
    public void logRefMarker(String refMarker, String eventValue, boolean override) {
        appXLogMetrics.logRefMarker(refMarker, eventValue, override);
    }

    /**
     * Logs timer metrics.
     *
     * @param metricName the name of the metric to log.
     * @param metricTime the value associated with the named metric.
     */
    public void logTimerMetric(String metricName, double metricTime) {
        appXLogMetrics.logTimerMetric(metricName, metricTime);
    }

    /**
     * Logs a NAV_C_SF metric irrespective of component interaction that reveals search bar.
     *
     * @param navBaseContext The context to log from.
     */
    public void logNavSearchFocusedMetric(Context navBaseContext) {
        appXLogMetrics.logNavSearchFocusedMetric(navBaseContext);
    }

    /**
     * Logs a NAV_C_S_TXT irrespective of component interaction that opens text search
     * keyboard.
     *
     * @param navBaseContext The context to log from.
     */
    public void logNavTextSearchMetric(Context navBaseContext) {
        appXLogMetrics.logNavTextSearchMetric(navBaseContext);
    }

    /**
     * Holder class for lazy loading of the AppChromeMetricsLogger singleton.
     */
    static class AppChromeMetricsLoggerHolder {
        static final AppChromeMetricsLogger INSTANCE = new AppChromeMetricsLogger();
    }

    /**
     * Method to map a passed Context to a suitable content type based on the context. Helps with
     * major navigation metrics.
     *
     * @param passedContext The Context being used to log from.
     * @return The String content type of this context for sticky metrics.
     */
    public static String getContentTypeFromContext(Context passedContext) {
        // This default is also the result when passedContext is null, since instanceof is false
        // for null.
        String metricsContentType = "unknown";
        if (passedContext instanceof AmazonActivity) {
            metricsContentType = ((AmazonActivity)passedContext).getContentType();
        }
        return metricsContentType;
    }
}
