package com.amazon.platform.extension;

/**
 * Thrown when an executable extension cannot be created.
 */
public class ExtensionException extends Exception {

    public ExtensionException(String message) {
        super(message);
    }

    public ExtensionException(String message, Throwable cause) {
        super(message, cause);
    }
}
