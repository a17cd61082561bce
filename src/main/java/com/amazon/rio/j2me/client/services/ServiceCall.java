package com.amazon.rio.j2me.client.services;

/**
 * The handle of a started service call, given back to its listener with each result.
 */
public interface ServiceCall {

    /**
     * Stops the call; its listener hears nothing more of it.
     */
    void cancel();
}
