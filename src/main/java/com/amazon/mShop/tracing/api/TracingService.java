package com.amazon.mShop.tracing.api;

/**
 * Records trace events of the app.
 */
public interface TracingService {
    void log(Event event);

    /** The clock the events use, in milliseconds. */
    long now();

    boolean isTracerEnabled();
}
