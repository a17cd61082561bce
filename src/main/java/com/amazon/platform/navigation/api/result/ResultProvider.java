package com.amazon.platform.navigation.api.result;

/**
 * Holds navigation results by request id until someone takes them.
 */
public interface ResultProvider {
    void putResult(NavigationResult result);

    boolean containsResult(String requestId);

    /** @return the result under requestId, removed, or null */
    NavigationResult removeResult(String requestId);
}
