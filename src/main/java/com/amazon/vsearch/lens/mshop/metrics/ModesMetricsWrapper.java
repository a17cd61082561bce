/*
 * Turns short event names into ModesMetrics page actions for the camera mode in use. Two static
 * fields, set by the mode screens, decide the suffix and the mode key of every event, so they must
 * be set before logging. Until they are set, events carry no mode.
 */
package com.amazon.vsearch.lens.mshop.metrics;

/**
 * Metrics of the camera mode in use: the calls name the event, the mode key set last names the
 * mode.
 */
public final class ModesMetricsWrapper {
    /**
     * volatile, so a key set on one thread is seen by logging on another; it is null until set,
     * and then events have no subPageType.
     */
    private static volatile String currentModeMetricsKey;
    /**
     * Starts at 0; only 2 adds the Photo suffix, and any other value logs as camera.
     */
    private static volatile int currentImageSource;

    private ModesMetricsWrapper() {
    }

    public static void setsCurrentModeMetricsKey(String modeKey) {
        currentModeMetricsKey = modeKey;
    }

    /** 1: camera, 2: photo. */
    public static void setCurrentImageSource(int imageSource) {
        currentImageSource = imageSource;
    }

    public static void logModeSessionStarted() {
        log("SessionStarted");
    }

    public static void logModeBackSelected() {
        log("BackSelected");
    }

    public static void logModeIntentDetected() {
        log("IntentDetected");
    }

    public static void logModeDecoded(String mode, String sessionId) {
        log("Decoded" + mode);
    }

    public static void logCameraPreviewTapped(int xPercent, int yPercent) {
        log("CameraPreviewTapped");
    }

    public static void logFailureDisplayed() {
        log("FailureDisplayed");
    }

    public static void logFailureBackToSearchSelected() {
        log("FailureBackToSearchSelected");
    }

    public static void logFailureTryAgainSelected(int count) {
        log("FailureTryAgainSelected");
    }

    public static void logFailureTypeSelected(int count) {
        log("FailureTypeSelected");
    }

    public static void logModeTimeToStartCameraStarted() {
        log("TimeToStartCameraStarted");
    }

    public static void logModeTimeToStartCameraEnded() {
        log("TimeToStartCameraEnded");
    }

    public static void logSearchStartedWithTimers() {
        log("SearchStarted");
    }

    public static void logSearchEndedWithTimers(String reason) {
        log("SearchEnded" + reason);
    }

    private static void log(String event) {
        // For example, with source 2 and key "Barcode", logSearchEndedWithTimers("Timeout")
        // records "SearchEndedTimeoutPhoto" with mode "Barcode".
        ModesMetrics.getInstance().record(event + (currentImageSource == 2 ? "Photo" : ""), currentModeMetricsKey);
    }
}
