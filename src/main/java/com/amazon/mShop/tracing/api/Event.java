package com.amazon.mShop.tracing.api;

import com.amazon.mShop.tracing.api.events.EventType;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A trace event: a name, a kind, a timestamp (ms), metadata and categories.
 */
public abstract class Event {
    private final String mName;
    private final EventType mType;
    private final long mTimestamp;
    private final Map<String, Object> mMetadata = new HashMap<>();
    private final Set<String> mCategories = new HashSet<>();

    Event(String name, EventType type, long timestamp) {
        mName = name;
        mType = type;
        mTimestamp = timestamp;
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

    public Map<String, Object> getMetadata() {
        return Collections.unmodifiableMap(mMetadata);
    }

    public Set<String> getCategories() {
        return Collections.unmodifiableSet(mCategories);
    }

    /** Adds the entries of metadata (null adds nothing); returns this event. */
    public Event withMetadata(Map<String, ?> metadata) {
        if (metadata != null) {
            mMetadata.putAll(metadata);
        }
        return this;
    }

    public Event withCategories(Set<String> categories) {
        if (categories != null) {
            mCategories.addAll(categories);
        }
        return this;
    }

    @Override
    public String toString() {
        return mType + " " + mName + "@" + mTimestamp + (mMetadata.isEmpty() ? "" : " " + mMetadata);
    }

    public static class Instant extends Event {
        public Instant(String name) {
            super(name, EventType.INSTANT, System.currentTimeMillis());
        }
    }

    public static class Begin extends Event {
        public Begin(String name) {
            super(name, EventType.DURATION_BEGIN, System.currentTimeMillis());
        }
    }

    public static class End extends Event {
        public End(String name) {
            super(name, EventType.DURATION_END, System.currentTimeMillis());
        }
    }

    public static class Complete extends Event {
        private final long mDuration;

        public Complete(String name, long start, long duration) {
            super(name, EventType.COMPLETE, start);
            mDuration = duration;
        }

        public long getDuration() {
            return mDuration;
        }
    }
}
