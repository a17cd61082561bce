/*
 * Builds the event for a location whose content changed while every stack stayed the same. The
 * builder collects the location, the final state, the current group's snapshot and metadata. The
 * event type is always LOCATION_UPDATE. No stack history or all-group data is passed, so those
 * getters return empty or null values.
 */
package com.amazon.platform.navigation.api.state;

import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Sent when a location changes in place (the page inside it moved on) without a stack change.
 */
public class NavigationLocationUpdateEvent extends NavigationStateChangeEvent {
    private final NavigationLocation mNavigationLocation;

    NavigationLocationUpdateEvent(Builder builder) {
        // Passes an empty stack history, an empty all-group snapshot and a null all-group history,
        // so listeners must not expect any of these on an update event.
        super(EventType.LOCATION_UPDATE, builder.mFinalNavigationState, builder.mStateSnapshot,
                Collections.emptyList(), builder.mMetadata, Collections.emptyMap(), null);
        mNavigationLocation = builder.mLocation;
    }

    /** The location that was updated, which need not be the current one. */
    public NavigationLocation getNavigationLocation() {
        return mNavigationLocation;
    }

    public static class Builder {
        private NavigationLocation mLocation;
        private NavigationState mFinalNavigationState;
        private Map<String, Deque<NavigationLocation>> mStateSnapshot = Collections.emptyMap();
        /**
         * The event keeps this same map instance, so metadata added after build() also appears in
         * an event that was already built.
         */
        private final Map<String, Object> mMetadata = new HashMap<>();

        public Builder location(NavigationLocation location) {
            mLocation = location;
            return this;
        }

        public Builder finalNavigationState(NavigationState state) {
            mFinalNavigationState = state;
            return this;
        }

        public Builder stateSnapshot(Map<String, Deque<NavigationLocation>> snapshot) {
            mStateSnapshot = snapshot;
            return this;
        }

        /**
         * Merges entries, and a later call overwrites earlier values under the same key. For
         * example, adding {"a":1} and then {"a":2} leaves "a" mapped to 2.
         */
        public Builder addMetadata(Map<String, Object> metadata) {
            if (metadata != null) {
                mMetadata.putAll(metadata);
            }
            return this;
        }

        public NavigationLocationUpdateEvent build() {
            return new NavigationLocationUpdateEvent(this);
        }
    }
}
