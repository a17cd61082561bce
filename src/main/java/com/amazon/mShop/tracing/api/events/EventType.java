package com.amazon.mShop.tracing.api.events;

/**
 * The kinds of trace events (trace-event format phases).
 */
public enum EventType {
    INSTANT("i"),
    DURATION_BEGIN("B"),
    DURATION_END("E"),
    COMPLETE("X");

    private final String mPhase;

    EventType(String phase) {
        mPhase = phase;
    }

    /** The trace-event phase letter. */
    public String getPhase() {
        return mPhase;
    }
}
