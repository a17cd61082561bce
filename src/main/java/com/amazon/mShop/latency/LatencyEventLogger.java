package com.amazon.mShop.latency;

/**
 * An event logger whose events are LatencyEvents.
 */
public interface LatencyEventLogger extends EventLogger {

    @Override
    LatencyEvent start(String name);
}
