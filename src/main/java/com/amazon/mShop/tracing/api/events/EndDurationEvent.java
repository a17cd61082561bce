package com.amazon.mShop.tracing.api.events;

import java.util.Map;

/**
 * Closes the duration of the same name on a thread.
 */
public class EndDurationEvent extends TraceEvent {

    public EndDurationEvent(String name, int threadId, Map<String, Object> args) {
        super(name, threadId, args);
    }

    @Override
    public EventType getType() {
        return EventType.DURATION_END;
    }
}
