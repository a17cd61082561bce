/*
 * Checked exception for an operation that could not be sent, with the usual message and cause
 * constructors.
 */
package com.amazon.appflow.datastream.api;

/**
 * An operation that could not be sent.
 */
public class UndeliverableException extends Exception {
    public UndeliverableException(String message) {
        super(message);
    }

    public UndeliverableException(Throwable cause) {
        super(cause);
    }

    public UndeliverableException(String message, Throwable cause) {
        super(message, cause);
    }
}
