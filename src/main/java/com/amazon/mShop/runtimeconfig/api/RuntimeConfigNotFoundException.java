/*
 * Checked failure to read a config from a source. The two-argument form keeps the underlying error
 * as its cause.
 */
package com.amazon.mShop.runtimeconfig.api;

/**
 * No source has the named config.
 */
public class RuntimeConfigNotFoundException extends Exception {

    public RuntimeConfigNotFoundException(final String message) {
        super(message);
    }

    public RuntimeConfigNotFoundException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
