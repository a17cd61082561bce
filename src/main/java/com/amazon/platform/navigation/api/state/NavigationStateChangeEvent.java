/*
 * Carries one change of the navigation state to listeners as an immutable record built through its
 * Builder. Subclasses call the protected constructor directly with their own defaults. The event
 * holds the change type, the final state, the current group's stacks, the stack history, metadata,
 * and the stacks and histories of all groups. Getters return the stored references without
 * copying.
 */
package com.amazon.platform.navigation.api.state;

import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes a change of the navigation state: what kind of change, the state it left, the stacks of
 * the current group and of every group, and the metadata the caller passed with the operation.
 */
public class NavigationStateChangeEvent {

    /**
     * LOCATION_UPDATE belongs to the update event subclass. Removal events take their type from
     * their own builder.
     */
    public enum EventType {
        NAVIGATION_INITIALIZATION,
        PUSH,
        REPLACE_TOP,
        POP,
        POP_TO_ROOT,
        CLEAR_STACK_WITH_NEW_ROOT,
        STACK_DELETE,
        STACK_SELECTION_UPDATE,
        GROUP_DELETE,
        GROUP_REMOVE_FROM_HISTORY,
        LOCATION_UPDATE
    }

    private final EventType mEventType;
    private final NavigationState mFinalNavigationState;
    /**
     * Keyed by stack name, with each deque holding that stack's locations.
     */
    private final Map<String, Deque<NavigationLocation>> mStateSnapshot;
    private final List<String> mStackHistory;
    private final Map<String, Object> mMetadata;
    private final Map<String, Map<String, Deque<NavigationLocation>>> mNavStateSnapshotForAllGroups;
    /**
     * A LinkedHashMap so that iteration follows the order in which the groups were inserted.
     */
    private final LinkedHashMap<String, Deque<String>> mStackHistoryForAllGroups;

    /**
     * Stores each argument as passed, without copies. Null is accepted wherever a subclass chooses
     * to pass it.
     */
    protected NavigationStateChangeEvent(EventType eventType, NavigationState finalNavigationState,
                                         Map<String, Deque<NavigationLocation>> stateSnapshot,
                                         List<String> stackHistory, Map<String, Object> metadata,
                                         Map<String, Map<String, Deque<NavigationLocation>>> snapShotForAllGroups,
                                         LinkedHashMap<String, Deque<String>> stackHistoryForAllGroups) {
        mEventType = eventType;
        mFinalNavigationState = finalNavigationState;
        mStateSnapshot = stateSnapshot;
        mStackHistory = stackHistory;
        mMetadata = metadata;
        mNavStateSnapshotForAllGroups = snapShotForAllGroups;
        mStackHistoryForAllGroups = stackHistoryForAllGroups;
    }

    public EventType getEventType() {
        return mEventType;
    }

    public NavigationState getFinalNavigationState() {
        return mFinalNavigationState;
    }

    public Map<String, Deque<NavigationLocation>> getStateSnapshot() {
        return mStateSnapshot;
    }

    public List<String> getStackHistory() {
        return mStackHistory;
    }

    public Map<String, Object> getMetadata() {
        return mMetadata;
    }

    /**
     * @return the metadata value under key if it has the given type, else null
     */
    public <T> T getMetadata(String key, Class<T> type) {
        // A missing key, a null value and a value of another type all give null, because
        // isInstance(null) is false. For example, if "launchType" holds the String "cold",
        // getMetadata("launchType", String.class) returns "cold" and getMetadata("launchType",
        // Integer.class) returns null.
        Object value = mMetadata.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public Map<String, Map<String, Deque<NavigationLocation>>> getNavStateSnapshotForAllGroups() {
        return mNavStateSnapshotForAllGroups;
    }

    public LinkedHashMap<String, Deque<String>> getStackHistoryForAllGroups() {
        return mStackHistoryForAllGroups;
    }

    public static class Builder {
        protected EventType mEventType;
        protected NavigationState mFinalNavigationState;
        /**
         * Collections and maps default to empty ones, so an event built without them gives empty
         * results rather than null. The event type and final state still default to null.
         */
        protected Map<String, Deque<NavigationLocation>> mStateSnapshot = Collections.emptyMap();
        protected List<String> mStackHistory = Collections.emptyList();
        /**
         * The built event receives this very map, so later addMetadata calls on the builder change
         * events already built from it.
         */
        protected final Map<String, Object> mMetadata = new HashMap<>();
        protected Map<String, Map<String, Deque<NavigationLocation>>> mSnapShotForAllGroups = Collections.emptyMap();
        /**
         * A fresh empty LinkedHashMap per builder. The setter may still replace it with null.
         */
        protected LinkedHashMap<String, Deque<String>> mStackHistoryForAllGroups = new LinkedHashMap<>();

        public Builder eventType(EventType eventType) {
            mEventType = eventType;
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

        public Builder stackHistory(List<String> stackHistory) {
            mStackHistory = stackHistory;
            return this;
        }

        /** Adds the entries of metadata; null adds nothing. */
        public Builder addMetadata(Map<String, Object> metadata) {
            if (metadata != null) {
                mMetadata.putAll(metadata);
            }
            return this;
        }

        public Builder snapShotForAllGroups(Map<String, Map<String, Deque<NavigationLocation>>> snapshot) {
            mSnapShotForAllGroups = snapshot;
            return this;
        }

        public Builder stackHistoryForAllGroups(LinkedHashMap<String, Deque<String>> history) {
            mStackHistoryForAllGroups = history;
            return this;
        }

        /**
         * Passes the builder's fields by reference, so a builder reused after build() shares its
         * maps and lists with the earlier event.
         */
        public NavigationStateChangeEvent build() {
            return new NavigationStateChangeEvent(mEventType, mFinalNavigationState, mStateSnapshot, mStackHistory,
                    mMetadata, mSnapShotForAllGroups, mStackHistoryForAllGroups);
        }
    }
}
