package com.amazon.mobile.error.log;

/**
 * An app error that could not be built or logged.
 */
public class AppErrorLogException extends RuntimeException {
    public AppErrorLogException(String message) {
        super(message);
    }

    public AppErrorLogException(String message, Throwable cause) {
        super(message, cause);
    }
}
