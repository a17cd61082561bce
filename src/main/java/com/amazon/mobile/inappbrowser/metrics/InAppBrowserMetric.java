package com.amazon.mobile.inappbrowser.metrics;

/**
 * Metrics of third-party pages shown in the in-app browser.
 */
public enum InAppBrowserMetric {
    PageNavigationRequested,
    PageVisible,
    PageDidStartRender,
    PageLoadSuccess,
    PageLoadError,
    ExternalBrowserFallback,
    CurrentActivityStopped,
    CurrentActivityPaused,
    ModalCloseTriggered,
    ModalClosed,
    ModalCloseFailed,
    ModalClosedAndRedirected,
    RedirectionAfterCloseFailed
}
