package com.amazon.mShop.contextualActions.utilities;

/**
 * Counts pinch-to-zoom gestures on store pages by ref marker.
 */
public interface PinchToZoomMetricsLogger {
    void logRefMarker(String refMarker);
}
