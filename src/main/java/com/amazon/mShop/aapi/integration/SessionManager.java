/*
 * Hands out one manager per non-empty client key, kept for the life of the process in a concurrent
 * map. Each getSession call reads the endpoint property anew and builds a new Session, so a
 * changed property affects only later sessions.
 */
package com.amazon.mShop.aapi.integration;

import aapi.client.Session;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * One API session per client key. The endpoint is the setting "com.amazon.mShop.aapi.endpoint"
 * (a system property), local by default.
 */
public final class SessionManager {
    public static final String ENDPOINT_PROPERTY = "com.amazon.mShop.aapi.endpoint";
    private static final String DEFAULT_ENDPOINT = "http://127.0.0.1:8088";
    private static final ConcurrentMap<String, SessionManager> INSTANCES = new ConcurrentHashMap<>();

    private final String key;

    private SessionManager(String key) {
        this.key = key;
    }

    public static SessionManager getInstance(String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("A session needs a client key");
        }
        // computeIfAbsent makes concurrent first calls with the same key share one instance.
        return INSTANCES.computeIfAbsent(key, SessionManager::new);
    }

    public Session getSession() {
        // No session is cached; two calls give two Session objects.
        return new Session(System.getProperty(ENDPOINT_PROPERTY, DEFAULT_ENDPOINT));
    }

    public String getKey() {
        return key;
    }
}
