/*
 * Holds the metric name strings for the failure, latency and null-for-user cases of the two token
 * sources; each value equals its constant's name.
 */
package com.amazon.atvin.sambha.mwebinmshop.constants;

/**
 * Katal metric names of the access token fetch.
 */
public final class AuthConstants {
    public static final String MAP_CLIENT_FETCH_FAILURE = "MAP_CLIENT_FETCH_FAILURE";
    public static final String MAP_CLIENT_FETCH_LATENCY = "MAP_CLIENT_FETCH_LATENCY";
    public static final String MAP_CLIENT_FETCH_NULL_FOR_REC_USER = "MAP_CLIENT_FETCH_NULL_FOR_REC_USER";
    public static final String MSHOP_TOKEN_MANAGER_FETCH_FAILURE = "MSHOP_TOKEN_MANAGER_FETCH_FAILURE";
    public static final String MSHOP_TOKEN_MANAGER_FETCH_LATENCY = "MSHOP_TOKEN_MANAGER_FETCH_LATENCY";
    public static final String MSHOP_TOKEN_MANAGER_FETCH_NULL_FOR_REC_USER = "MSHOP_TOKEN_MANAGER_FETCH_NULL_FOR_REC_USER";

    /**
     * The private constructor leaves the class as a holder of constants only.
     */
    private AuthConstants() {
    }
}
