package com.a9.metrics.session;

import java.util.UUID;

/**
 * Id of the current visual-search session, for the metrics logged during it.
 */
public final class A9VSSessionId {
    private static final A9VSSessionId INSTANCE = new A9VSSessionId();
    private volatile String id;

    private A9VSSessionId() {
    }

    public static A9VSSessionId getInstance() {
        return INSTANCE;
    }

    /** Starts a new visual-search session. */
    public void resetA9VSSessionID() {
        id = UUID.randomUUID().toString();
    }

    public String get() {
        return id;
    }

    public void clearA9VSSessionId() {
        id = null;
    }
}
