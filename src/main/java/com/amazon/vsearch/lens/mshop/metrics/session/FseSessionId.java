package com.amazon.vsearch.lens.mshop.metrics.session;

/**
 * Id of the current search session, for the metrics of the results it leads to.
 */
public final class FseSessionId {
    private static final FseSessionId INSTANCE = new FseSessionId();
    private volatile String id;

    private FseSessionId() {
    }

    public static FseSessionId getInstance() {
        return INSTANCE;
    }

    public void set(String id) {
        this.id = id;
    }

    public String get() {
        return id;
    }

    public void clear() {
        id = null;
    }
}
