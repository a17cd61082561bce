package com.amazon.mShop.tracing.api.events;

/**
 * Kinds of trace events (as in the trace-event format: instant, begin/end of a duration, complete).
 */
public enum EventType {
    INSTANT,
    DURATION_BEGIN,
    DURATION_END,
    COMPLETE
}
