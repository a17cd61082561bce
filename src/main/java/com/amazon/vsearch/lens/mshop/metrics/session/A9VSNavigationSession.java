package com.amazon.vsearch.lens.mshop.metrics.session;

import java.util.UUID;

/**
 * Id of the current Lens tab session, for the metrics logged during it.
 */
public final class A9VSNavigationSession {
    private static final A9VSNavigationSession INSTANCE = new A9VSNavigationSession();
    private volatile String id;

    private A9VSNavigationSession() {
    }

    public static A9VSNavigationSession getInstance() {
        return INSTANCE;
    }

    /** Starts a new Lens tab session. */
    public void resetA9VSNavSessionID() {
        id = UUID.randomUUID().toString();
    }

    public String get() {
        return id;
    }

    public void clearNavSessionId() {
        id = null;
    }
}
