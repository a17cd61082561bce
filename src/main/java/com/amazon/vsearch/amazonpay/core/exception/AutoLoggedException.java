package com.amazon.vsearch.amazonpay.core.exception;

/**
 * An exception of the scan-and-pay flow that is counted in the metrics under its own name.
 */
public class AutoLoggedException extends Exception {
    public AutoLoggedException(final String message) {
        super(message);
    }

    public AutoLoggedException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /** The metric name: SCAN_AND_PAY_ and the class name. */
    public String toLoggableMetricName() {
        return "SCAN_AND_PAY_" + getClass().getSimpleName();
    }
}
