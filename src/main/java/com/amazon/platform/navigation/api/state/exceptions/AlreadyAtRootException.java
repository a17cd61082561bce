package com.amazon.platform.navigation.api.state.exceptions;

/**
 * Thrown when a pop is asked of a stack that holds only its root.
 */
public class AlreadyAtRootException extends IllegalStateException {
    public AlreadyAtRootException(String message) {
        super(message);
    }
}
