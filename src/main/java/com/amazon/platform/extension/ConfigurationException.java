package com.amazon.platform.extension;

/**
 * Thrown when the registry configuration names something that cannot be loaded.
 */
public class ConfigurationException extends RuntimeException {

    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
