package com.amazon.mShop.latency;

import java.util.List;

/**
 * Times named events.
 */
public interface EventLogger {

    /** A started event; end() records its duration. */
    interface Event {
        void end();
    }

    /** Receives the events logged so far. */
    interface Reporter<T> {
        void report(List<T> events);
    }

    Event start(String name);
}
