package com.amazon.mobile.error.view;

/**
 * An error view that could not be shown.
 */
public class AppErrorViewException extends Exception {
    public AppErrorViewException(String message) {
        super(message);
    }
}
