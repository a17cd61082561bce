package com.amazon.internationalization.service.localizationconfiguration.exception;

/**
 * Thrown when no supported marketplace has the requested id.
 */
public class MarketplaceNotFoundException extends RuntimeException {

    public MarketplaceNotFoundException(String message) {
        super(message);
    }
}
