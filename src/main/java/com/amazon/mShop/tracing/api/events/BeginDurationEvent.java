/*
 * Marks the start of a duration for a script-side thread id; it is logged with phase "B" and
 * timestamped at logging time.
 */
package com.amazon.mShop.tracing.api.events;

import java.util.Map;

/**
 * Opens a duration on a thread.
 */
public class BeginDurationEvent extends TraceEvent {

    public BeginDurationEvent(String name, int threadId, Map<String, Object> args) {
        super(name, threadId, args);
    }

    @Override
    public EventType getType() {
        return EventType.DURATION_BEGIN;
    }
}
