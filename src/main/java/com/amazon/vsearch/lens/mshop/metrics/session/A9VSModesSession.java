package com.amazon.vsearch.lens.mshop.metrics.session;

import java.util.UUID;

/**
 * Id of the current camera-mode session, for the metrics logged during it.
 */
public final class A9VSModesSession {
    private static final A9VSModesSession INSTANCE = new A9VSModesSession();
    private volatile String id;

    private A9VSModesSession() {
    }

    public static A9VSModesSession getInstance() {
        return INSTANCE;
    }

    /** Starts a new camera-mode session. */
    public void resetA9VSModesSessionID() {
        id = UUID.randomUUID().toString();
    }

    public String get() {
        return id;
    }

    public void clearModesSessionId() {
        id = null;
    }
}
