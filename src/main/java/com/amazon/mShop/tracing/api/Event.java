/*
 * Base class of native trace events; the constructor fixes name, type, timestamp and the id of the
 * constructing thread. Metadata and categories start empty and accumulate through the chained with
 * methods. The getters expose them as read-only views, which TracingServiceImpl.log copies or
 * joins into a map.
 */
package com.amazon.mShop.tracing.api;

import android.os.SystemClock;

import com.amazon.mShop.tracing.api.events.EventType;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A trace event logged from native code. Timestamps are microseconds on the boot clock.
 */
public abstract class Event {

    private final String mName;
    private final EventType mType;
    private final long mTimestamp;
    private final long mThreadId;
    private final Map<String, Object> mMetadata = new HashMap<>();
    private final Set<String> mCategories = new HashSet<>();

    protected Event(String name, EventType type, long timestamp) {
        mName = name;
        mType = type;
        mTimestamp = timestamp;
        // The thread recorded is the one that constructs the event, which may differ from the
        // thread that later logs it.
        mThreadId = Thread.currentThread().getId();
    }

    /** Now, in microseconds on the boot clock. */
    public static long now() {
        // Converts boot-clock nanoseconds to microseconds by integer division: 5,000,123,456 ns
        // becomes 5,000,123 µs.
        return SystemClock.elapsedRealtimeNanos() / 1000L;
    }

    /**
     * Merges into the existing metadata, so a repeated key takes the newer value; null is ignored.
     */
    public Event withMetadata(Map<String, ?> metadata) {
        if (metadata != null) {
            mMetadata.putAll(metadata);
        }
        return this;
    }

    /**
     * Adds to the existing categories, so duplicates collapse; null is ignored.
     */
    public Event withCategories(Set<String> categories) {
        if (categories != null) {
            mCategories.addAll(categories);
        }
        return this;
    }

    public String getName() {
        return mName;
    }

    public EventType getType() {
        return mType;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public long getThreadId() {
        return mThreadId;
    }

    /**
     * The view is read-only but live, so it shows metadata added afterwards.
     */
    public Map<String, Object> getMetadata() {
        return Collections.unmodifiableMap(mMetadata);
    }

    public Set<String> getCategories() {
        return Collections.unmodifiableSet(mCategories);
    }

    /** Something that happened at one moment. */
    public static class Instant extends Event {
        public Instant(String name) {
            super(name, EventType.INSTANT, now());
        }
    }

    /** Opens a duration on the current thread. */
    public static class Begin extends Event {
        public Begin(String name) {
            super(name, EventType.DURATION_BEGIN, now());
        }
    }

    /** Closes the duration of the same name on the current thread. */
    public static class End extends Event {
        public End(String name) {
            super(name, EventType.DURATION_END, now());
        }
    }

    /** A duration given whole. */
    public static class Complete extends Event {
        private final long mDuration;

        /**
         * The start is taken as given instead of now(), so it should be on the same microsecond
         * boot clock.
         */
        public Complete(String name, long start, long duration) {
            super(name, EventType.COMPLETE, start);
            mDuration = duration;
        }

        public long getDuration() {
            return mDuration;
        }
    }
}
