package com.amazon.platform.navigation.api.state.exceptions;

/**
 * Thrown when a removal would leave the navigation state without a current location.
 */
public class IllegalNavigationStateRemovalException extends IllegalStateException {
    public IllegalNavigationStateRemovalException() {
        super("The removal would empty the only navigation group in history");
    }

    public IllegalNavigationStateRemovalException(String message) {
        super(message);
    }
}
