/*
 * Builds the event that reports locations leaving a navigation group. The builder collects the
 * event type, group name, removed locations, final state, current snapshot and metadata. Like the
 * update event, it passes an empty stack history, an empty all-group snapshot and a null all-group
 * history to the base event.
 */
package com.amazon.platform.navigation.api.state;

import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.Map;

/**
 * Sent when locations leave a navigation group (pop, delete, group removal).
 */
public class NavigationLocationsRemovedEvent extends NavigationStateChangeEvent {
    private final String mGroupName;
    private final Collection<NavigationLocation> mRemovedLocations;

    NavigationLocationsRemovedEvent(Builder builder) {
        // The event type comes from the builder without a default, so it is null unless
        // eventType() was called.
        super(builder.mEventType, builder.mFinalNavigationState, builder.mStateSnapshot, Collections.emptyList(),
                builder.mMetadata, Collections.emptyMap(), null);
        mGroupName = builder.mGroupName;
        // Kept as given, not copied, so the caller should not change the collection after handing
        // it over.
        mRemovedLocations = builder.mRemovedLocations;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public Collection<NavigationLocation> getRemovedLocations() {
        return mRemovedLocations;
    }

    public static class Builder {
        /**
         * Has no default; the caller chooses the kind of removal, such as POP or GROUP_DELETE.
         */
        private EventType mEventType;
        private NavigationState mFinalNavigationState;
        private Map<String, Deque<NavigationLocation>> mStateSnapshot = Collections.emptyMap();
        /**
         * The built event keeps this same map instance, so metadata added later reaches events
         * already built.
         */
        private final Map<String, Object> mMetadata = new java.util.HashMap<>();
        private String mGroupName;
        /**
         * Defaults to an empty list, so an event built without removedLocations() reports nothing
         * removed rather than null.
         */
        private Collection<NavigationLocation> mRemovedLocations = Collections.emptyList();

        public Builder eventType(EventType eventType) {
            mEventType = eventType;
            return this;
        }

        public Builder groupName(String groupName) {
            mGroupName = groupName;
            return this;
        }

        public Builder removedLocations(Collection<NavigationLocation> removedLocations) {
            mRemovedLocations = removedLocations;
            return this;
        }

        public Builder stateSnapshot(Map<String, Deque<NavigationLocation>> snapshot) {
            mStateSnapshot = snapshot;
            return this;
        }

        public Builder finalNavigationState(NavigationState state) {
            mFinalNavigationState = state;
            return this;
        }

        public Builder addMetadata(Map<String, Object> metadata) {
            if (metadata != null) {
                mMetadata.putAll(metadata);
            }
            return this;
        }

        public NavigationLocationsRemovedEvent build() {
            return new NavigationLocationsRemovedEvent(this);
        }
    }
}
