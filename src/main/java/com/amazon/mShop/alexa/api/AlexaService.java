package com.amazon.mShop.alexa.api;

/**
 * The voice assistant's service, as the search bar uses it.
 */
public interface AlexaService {
    /** Stops the assistant's current listening. */
    void cancelAlexa();
}
