/*
 * Carries a whole duration whose start and length the caller supplies.
 */
package com.amazon.mShop.tracing.api.events;

import java.util.Map;

/**
 * A duration given whole: its start timestamp and its length.
 */
public class CompleteEvent extends TraceEvent {

    /**
     * logCompleteEvent writes this start as "ts" instead of the time of logging, and writes the
     * duration as "dur".
     */
    private final long mTimestamp;
    private final long mDuration;

    public CompleteEvent(String name, int threadId, long timestamp, long duration, Map<String, Object> args) {
        super(name, threadId, args);
        mTimestamp = timestamp;
        mDuration = duration;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public long getDuration() {
        return mDuration;
    }

    @Override
    public EventType getType() {
        return EventType.COMPLETE;
    }
}
