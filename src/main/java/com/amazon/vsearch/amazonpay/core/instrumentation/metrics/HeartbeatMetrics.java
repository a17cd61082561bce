/*
 * Health metrics of the scanner, each one a shared MetricEvent. Calling startMeasurement on a
 * constant and later emit on the same constant, or on a copy made with addAuxiliaryFields, reports
 * the milliseconds between the two calls.
 */
package com.amazon.vsearch.amazonpay.core.instrumentation.metrics;

import com.amazon.vsearch.amazonpay.core.instrumentation.models.MetricEvent;

/**
 * Health metrics of the scanner: its stages from launch to redirection, and errors.
 */
public final class HeartbeatMetrics {
    /**
     * Each constant is one shared instance. A measurement started anywhere is seen by every emit
     * of that constant, so overlapping uses overwrite each other's start time.
     */
    public static final MetricEvent UI_RENDERING_TIME = new MetricEvent("UI_RENDERING_TIME");
    public static final MetricEvent FIRST_FRAME = new MetricEvent("FIRST_FRAME");
    public static final MetricEvent CODE_DETECTION = new MetricEvent("CODE_DETECTION");
    public static final MetricEvent CODE_RESOLUTION = new MetricEvent("CODE_RESOLUTION");
    public static final MetricEvent USER_REDIRECTION = new MetricEvent("USER_REDIRECTION");
    public static final MetricEvent BACK_BUTTON_PRESS = new MetricEvent("BACK_BUTTON_PRESS");
    public static final MetricEvent FLASH_ENABLED = new MetricEvent("FLASH_ENABLED");
    public static final MetricEvent SCAN_FROM_GALLERY_CLICK = new MetricEvent("SCAN_FROM_GALLERY_CLICK");
    public static final MetricEvent SCAN_FROM_GALLERY_SELECTED = new MetricEvent("SCAN_FROM_GALLERY_SELECTED");
    public static final MetricEvent SCAN_FROM_GALLERY_DETECTED = new MetricEvent("SCAN_FROM_GALLERY_DETECTED");
    /**
     * A single event covers all errors. Errors can be told apart only by auxiliary fields added to
     * a copy.
     */
    public static final MetricEvent ERROR = new MetricEvent("ERROR");

    private HeartbeatMetrics() {
    }
}
