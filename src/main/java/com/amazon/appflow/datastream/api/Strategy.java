package com.amazon.appflow.datastream.api;

/**
 * How an operation uses the cache. Script passes the ordinal, so the order is fixed.
 */
public enum Strategy {
    /** Emit what is cached, and fetch anew. */
    CACHE_AND_FETCH,
    /** Emit what is cached without fetching; fetch only when nothing is cached. */
    CACHE_OR_FETCH
}
