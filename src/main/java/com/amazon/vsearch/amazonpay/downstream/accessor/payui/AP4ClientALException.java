package com.amazon.vsearch.amazonpay.downstream.accessor.payui;

import com.amazon.vsearch.amazonpay.core.exception.AutoLoggedException;

/**
 * An exception for PayUI integration when execution enters a state which is not permitted.
 * Will be used to log AP4Client exceptions to encapsulating it with a more easily identifiable signature.
 */
public class AP4ClientALException extends AutoLoggedException {
    /**
     * Keeps the original JSON or runtime failure as the cause.
     */
    public AP4ClientALException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * For failures with no underlying exception.
     */
    public AP4ClientALException(final String message) {
        super(message);
    }
}
