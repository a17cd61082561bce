package com.amazon.platform.navigation.state;

import android.os.Bundle;
import android.util.Log;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.navigation.AppStartNavigationListenersUtil;
import com.amazon.mShop.startup.latency.StartupLatencyLogger;
import com.amazon.mShop.tracing.api.Event;
import com.amazon.mShop.tracing.api.TracingService;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.extension.ConfigurationElement;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.ExtensionException;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationInterceptionDelegate;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationLocationUpdateEvent;
import com.amazon.platform.navigation.api.state.NavigationLocationsRemovedEvent;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationState;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEventListener;
import com.amazon.platform.navigation.api.state.exceptions.AlreadyAtRootException;
import com.amazon.platform.navigation.api.state.exceptions.IllegalNavigationStateRemovalException;
import com.amazon.platform.navigation.metrics.NavigationTracerConstants;
import com.amazon.platform.navigation.util.useraction.UserActionTimeProvider;
import com.amazon.platform.navigation.utilities.WeblabHelper;
import com.amazon.platform.service.ShopKitProvider;
import com.google.common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.stream.Collectors;

/**
 * This class maintains the navigation state.
 */
public class NavigationStateComponent {
    private static final String TAG = NavigationStateComponent.class.getSimpleName();
    /**
     * The head of this deque (peek) is the current group. Groups enter only through
     * setCurrentLocation, which pushes to the front, so each group appears at most once.
     */
    private volatile Deque<NavigationGroup> mNavigationHistory;
    /**
     * Holds every known group by exact name, including groups never selected and groups dropped
     * from history. A group leaves this map only through removeNavigationGroup.
     */
    private volatile Map<String, NavigationGroup> mNavigationGroups;
    private NavigationStateChangeEvent lastNavigationEvent;
    private TracingService mTracingService;
    private final ExecutableFactory<NavigationStateChangeEventListener> mFactory;

    /**
     * Get current navigation group name
     * @return current navigation group name
     */
    public String getCurrentNavigationGroupName() {
        // This stays null until a group has been selected. Callers that pass the result to
        // mNavigationGroups.get need a non-empty history, because ConcurrentHashMap rejects a null
        // key with NullPointerException.
        String groupName = null;
        if (mNavigationHistory.size() > 0) {
            groupName = mNavigationHistory.peek().getName();
        }
        return groupName;
    }

    /**
     * Get current stack name
     * @param groupName groupname from which currentstackname is to be retrieved
     * @return current stack name
     * @throws IllegalArgumentException if groupname doesn't exists in NavigationGroup map
     */
    public String getCurrentStackName(String groupName) throws IllegalArgumentException {
        Preconditions.checkArgument(mNavigationGroups.containsKey(groupName),
                "Provided group name does not exist in the current navigation group set. " + groupName);
        return mNavigationGroups.get(groupName).getCurrentStackName();
    }

    /**
     * Get all available navigation names
     * @return all navigation group name
     */
    public List<String> getAllNavigationGroupNames() {
        // Only groups in history, current group first. Groups never selected, or dropped from
        // history, are not listed.
        return mNavigationHistory.stream()
                .map(NavigationGroup::getName)
                .collect(Collectors.toList());
    }

    NavigationStateComponent(ExecutableFactory<NavigationStateChangeEventListener> factory) {
        mNavigationHistory = new ConcurrentLinkedDeque();
        mNavigationGroups = new ConcurrentHashMap<>();
        // A placeholder with empty state, so getLastNavigationStateChangeEvent has a value before
        // the first change.
        lastNavigationEvent = new NavigationStateChangeEvent.Builder()
                .eventType(NavigationStateChangeEvent.EventType.NAVIGATION_INITIALIZATION)
                .finalNavigationState(new NavigationState("", null))
                .stateSnapshot(new HashMap<String, Deque<NavigationLocation>>())
                .stackHistory(new Stack<>())
                .addMetadata(new HashMap<String, Object>())
                .snapShotForAllGroups(new HashMap<String, Map<String, Deque<NavigationLocation>>>())
                .stackHistoryForAllGroups(new LinkedHashMap<String, Deque<String>>()).build();
        // Looked up once here; logTracer uses it on every listener call.
        mTracingService = ShopKitProvider.getService(TracingService.class);
        mFactory = factory;
    }

    public NavigationStateComponent() {
        // This extension point id must match the one read in
        // getNavigationStateChangeEventListeners, or the two listener paths see different
        // listeners.
        this(new ExecutableFactory<>("com.amazon.platform.navigation.navigation-state-changed", "class", NavigationStateChangeEventListener.class));
    }

    /**
     * Creates a native navigation group.
     *
     * @param groupName
     *         Name of new navigation group
     * @param stackMap
     *         New Map of stack names to navigable stacks of {@link Navigable}
     * @param currentStackName
     *         Name of the current stack in the provided navigable stack map
     * @param navigationOrigin
     *         Navigation provenance of the {@link NavigationLocation} being pushed
     */
    public void createNavigationGroup(String groupName, Map<String, Navigable> stackMap, String currentStackName,
        NavigationOrigin navigationOrigin) {
        // A duplicate group name throws IllegalArgumentException. The current stack must be a key
        // of stackMap, and every root must be non-null.
        Preconditions.checkArgument(!mNavigationGroups.containsKey(groupName), "Group name: " + groupName + " already exists!");
        Preconditions.checkArgument(stackMap.containsKey(currentStackName), "Current stack name does NOT exist in the given stack collection.");
        Preconditions.checkArgument(!stackMap.values().contains(null), "Root Navigable object for a stack cannot be null.");

        // The group is only registered, not made current. It enters history on the first
        // setCurrentLocation for it.
        mNavigationGroups.put(groupName, new NavigationGroup(groupName, stackMap, currentStackName, navigationOrigin));
    }

    /**
     * Creates a new native navigation group
     * @param groupName name of the new navigation group
     * @param stackMap map of stackNames to their navigables
     * @param currentStackName currently active stack
     * @param navigationOrigin navigation origin
     * @param weblabHelper weblab helper passed to the group
     */
    void createNavigationGroup(String groupName, Map<String, Navigable> stackMap, String currentStackName,
                                       NavigationOrigin navigationOrigin, WeblabHelper weblabHelper) {
        // Same rules as the public overload; this one also hands a WeblabHelper to the group.
        Preconditions.checkArgument(!mNavigationGroups.containsKey(groupName), "Group name: " + groupName + " already exists!");
        Preconditions.checkArgument(stackMap.containsKey(currentStackName), "Current stack name does NOT exist in the given stack collection.");
        Preconditions.checkArgument(!stackMap.values().contains(null), "Root Navigable object for a stack cannot be null.");

        mNavigationGroups.put(groupName, new NavigationGroup(groupName, stackMap, currentStackName, navigationOrigin, weblabHelper));
    }

    /**
     * Removes a navigation group from the navigation history and from the known groups.
     *
     * @param groupName name of the group to be removed
     * @param metadata of the remove group event
     */
    public void removeNavigationGroup(String groupName, Map<String, Object> metadata) {
        // If the navigation group being removed is not known, we will just ignore this call.
        if (!mNavigationGroups.containsKey(groupName)) {
            // Unknown names return without events.
            return;
        }
        // If group to be removed is current navigation group
        // Then we don't remove that group if that is the only group in navigation history
        boolean isCurrentNavigationGroup = isCurrentNavigationGroup(groupName);
        // The only group left in history cannot be removed while it is current. When the single
        // history entry is another group, removal goes ahead.
        if (mNavigationHistory.size() == 1 && isCurrentNavigationGroup) {
            throw new IllegalNavigationStateRemovalException();
        }

        NavigationGroup navigationGroup = mNavigationGroups.get(groupName);

        // Both removals happen before the events, so the rebuilt event describes the new head.
        // isCurrentNavigationGroup was taken before this, while the removed group could still be
        // the head.
        mNavigationHistory.remove(navigationGroup);
        mNavigationGroups.remove(groupName);

        // Collate removed locations for all stacks
        Map<String, Deque<NavigationLocation>> stackSnapshotMap = navigationGroup.getStackMap();
        Collection<NavigationLocation> allRemovedLocations = new ArrayList<>();
        for (Deque<NavigationLocation> stack : stackSnapshotMap.values()) {
            allRemovedLocations.addAll(stack);
        }

        // fire events
        NavigationStateChangeEvent.EventType eventType = NavigationStateChangeEvent.EventType.GROUP_DELETE;
        updateLastNavigationStateChangeEvent(eventType, metadata);
        if (isCurrentNavigationGroup) {
            fireOnCurrentLocationChangedEvent(eventType, metadata);
        }
        // If no locations were collected, nothing fires, because GROUP_DELETE is not exempt from
        // the empty check in fireOnNavigationLocationsRemoved.
        fireOnNavigationLocationsRemoved(eventType, groupName, allRemovedLocations, new Bundle(), metadata);
    }

    /**
     * Sets the current navigation location.
     *
     * @param groupName the group Name of navigation group whose current stack name has to be changed
     * @param stackName the new current stack name
     * @param navigationOrigin the origin of {@link NavigationLocation}, such as clicked by user or deeplinks/page load.
     * @param metadata Metadata containing custom properties.
     */
    public void setCurrentLocation(String groupName, String stackName,
                                   NavigationOrigin navigationOrigin, Map<String, Object> metadata) {
        Preconditions.checkArgument(mNavigationGroups.containsKey(groupName), "Provided group name does not exist in the current navigation group set. " + groupName);
        Preconditions.checkArgument(mNavigationGroups.get(groupName).containsStack(stackName), "Provided stack name is not a member of the selected navigation group. " + groupName + ":" + stackName);

        // Reselecting the current group and stack does nothing: no event, no stored metadata, and
        // navigationOrigin is dropped.
        if (isCurrentNavigationGroupAndStack(groupName, stackName)) {
            return;
        }

        // Remove and push will bring the given navigation group to top of the history stack
        NavigationGroup group = mNavigationGroups.get(groupName);
        // Removing and then pushing moves the group to the head. For a group not yet in history,
        // the remove does nothing and the push adds it.
        group.setCurrentStack(stackName, navigationOrigin);
        mNavigationHistory.remove(group);
        mNavigationHistory.push(group);

        NavigationStateChangeEvent.EventType eventType = NavigationStateChangeEvent.EventType.STACK_SELECTION_UPDATE;
        // This is built after the move so it describes the new head. It is rebuilt even when the
        // gate below suppresses the listeners.
        updateLastNavigationStateChangeEvent(eventType, metadata);
        // Fire only when AppStartNavigationListenersUtil allows it
        if (AppStartNavigationListenersUtil.getInstance().canFireOnCurrentLocationChanged()) {
            fireOnCurrentLocationChangedEvent(eventType, metadata);
        }
    }

    /**
     * Pushes a new Navigable on top of the given stack.
     *
     * @param navigable the navigable to be pushed
     * @param groupName the nagivation group name
     * @param stackName the name of stack in the navigation group
     * @param navigationOrigin the source of {@link NavigationLocation}, such as clicked by user or deeplinks/page load.
     * @param metadata Metadata for push within the given stack (as extracted by the client)
     */
    public void pushToNavigationStack(Navigable navigable, String groupName, String stackName,
                                      NavigationOrigin navigationOrigin, Map<String, Object> metadata) {
        Preconditions.checkArgument(mNavigationGroups.containsKey(groupName), "Provided group name does not exist in the current navigation group set. " + groupName);
        Preconditions.checkArgument(mNavigationGroups.get(groupName).containsStack(stackName), "Provided stack name is not a member of the selected navigation group. " + groupName + ":" + stackName);

        // Any stack of any group may be pushed. Only a push onto the current stack of the current
        // group reaches onCurrentLocationChanged.
        mNavigationGroups.get(groupName).push(stackName, navigable, navigationOrigin);

        NavigationStateChangeEvent.EventType eventType = NavigationStateChangeEvent.EventType.PUSH;
        // The stored event always describes the current group, which may not be the group just
        // pushed to.
        updateLastNavigationStateChangeEvent(eventType, metadata);
        if (isCurrentNavigationGroupAndStack(groupName, stackName)) {
            fireOnCurrentLocationChangedEvent(eventType, metadata);
        }
    }

    /**
     * Replaces the top of current stack of the specified group and stack combo
     *
     * @param navigable the navigable to replace the top in the stack
     * @param groupName the nagivation group name
     * @param stackName the name of stack in the navigation group
     * @param navigationOrigin Navigation origin of the {@link NavigationLocation} being replaced
     * @param metadata Metadata for the replacing top navigable (as extracted by the client)
     */
    public void replaceTopNavigableInNavigationStack(Navigable navigable, String groupName, String stackName, NavigationOrigin navigationOrigin, Map<String, Object> metadata) {
        Preconditions.checkArgument(mNavigationGroups.containsKey(groupName), "Provided group name does not exist in the current navigation group set. " + groupName);
        Preconditions.checkArgument(mNavigationGroups.get(groupName).containsStack(stackName), "Provided stack name is not a member of the selected navigation group. " + groupName + ":" + stackName);

        NavigationLocation removedItem = mNavigationGroups.get(groupName).replaceTop(stackName, navigable, navigationOrigin);

        NavigationStateChangeEvent.EventType eventType = NavigationStateChangeEvent.EventType.REPLACE_TOP;
        updateLastNavigationStateChangeEvent(eventType, metadata);

        if (isCurrentNavigationGroupAndStack(groupName, stackName)) {
            fireOnCurrentLocationChangedEvent(eventType, metadata);
        }

        // The displaced top is reported as POP, not REPLACE_TOP, and only after the
        // current-location notice.
        fireOnNavigationLocationsRemoved(NavigationStateChangeEvent.EventType.POP,
                groupName, Collections.singleton(removedItem), new Bundle(), metadata);
    }

    /**
     * Pops the top of of the nevigation stack for the given group and stack combo.
     *
     * @param groupName the nagivation group name
     * @param stackName the name of stack in the navigation group
     * @param metadata Metadata for the specified pop (as extracted by the client)
     */
    public void popNavigationStack(String groupName, String stackName, Map<String, Object> metadata) {
        Preconditions.checkArgument(mNavigationGroups.containsKey(groupName), "Provided group name does not exist in the current navigation group set. " + groupName);
        Preconditions.checkArgument(mNavigationGroups.get(groupName).containsStack(stackName), "Provided stack name is not a member of the selected navigation group. " + groupName + ":" + stackName);

        // If we are at the "root" of the given stack, we will automatically pop the stack history for this
        // specific group. If we are at the end of this group's stack history, then we remove the group from
        // the navigation history.
        if (mNavigationGroups.get(groupName).getStackSize(stackName) == 1) {
            // This check is case-sensitive, unlike isCurrentNavigationGroupAndStack. A root-only
            // stack that is not the group's current stack cannot be popped.
            if (!getCurrentStackName(groupName).equals(stackName)) {
                throw new AlreadyAtRootException("Cannot popNavigationStack " + stackName + " as it is already at root!");
            }
            // The stack is at root and the group has no earlier stack to return to. The group then
            // leaves history but stays in mNavigationGroups, as long as another group remains to
            // become current.
            if (mNavigationGroups.get(groupName).reachedEndOfStackHistory() && mNavigationHistory.size() > 1) {
                boolean isCurrentNavigationGroup = isCurrentNavigationGroup(groupName);
                mNavigationHistory.remove(mNavigationGroups.get(groupName));
                // This fires with an empty list, since GROUP_REMOVE_FROM_HISTORY is the one type
                // that passes the empty check. It runs before lastNavigationEvent is rebuilt, but
                // its snapshot already shows the new head.
                fireOnNavigationLocationsRemoved(NavigationStateChangeEvent.EventType.GROUP_REMOVE_FROM_HISTORY,
                        groupName, Collections.emptyList(), new Bundle(), metadata);

                NavigationStateChangeEvent.EventType eventType = NavigationStateChangeEvent.EventType.STACK_SELECTION_UPDATE;
                updateLastNavigationStateChangeEvent(eventType, metadata);

                if (isCurrentNavigationGroup) {
                    fireOnCurrentLocationChangedEvent(eventType, metadata);
                }

            } else if (mNavigationGroups.get(groupName).reachedEndOfStackHistory()) {
                // Removing the last group in history is refused.
                throw new IllegalNavigationStateRemovalException();
            } else {
                // Switches the group back to its previous stack. The root location stays and no
                // removal event is sent.
                mNavigationGroups.get(groupName).popFromStackHistory();

                NavigationStateChangeEvent.EventType eventType = NavigationStateChangeEvent.EventType.STACK_SELECTION_UPDATE;
                updateLastNavigationStateChangeEvent(eventType, metadata);

                if (isCurrentNavigationGroup(groupName)) {
                    fireOnCurrentLocationChangedEvent(eventType, metadata);
                }
            }
        } else {
            // In the normal case the stack has at least two entries, so a pop leaves the root in
            // place.
            NavigationLocation removedItem = mNavigationGroups.get(groupName).pop(stackName);

            NavigationStateChangeEvent.EventType eventType = NavigationStateChangeEvent.EventType.POP;
            updateLastNavigationStateChangeEvent(eventType, metadata);

            if (isCurrentNavigationGroupAndStack(groupName, stackName)) {
                fireOnCurrentLocationChangedEvent(eventType, metadata);
            }

            fireOnNavigationLocationsRemoved(eventType, groupName, Collections.singleton(removedItem), new Bundle(), metadata);
        }
    }

    /**
     * Lets the top navigable of the stack intercept a pop without sending pop events
     * @param groupName navigable's group name
     * @param stackName navigable's stack name
     * @return whether the pop was intercepted
     */
    public boolean popWithinNavigable(String groupName, String stackName) {
        Preconditions.checkArgument(mNavigationGroups.containsKey(groupName), "Group " + groupName + " does not exist");
        Preconditions.checkArgument(mNavigationGroups.get(groupName).containsStack(stackName), "Stack " + stackName + " not a member of the group " + groupName);
        // Read-only: neither branch changes state or fires events.
        NavigationLocation navigationItem = mNavigationGroups.get(groupName).peek(stackName);

        NavigationInterceptionDelegate navigationInterceptionDelegate = navigationItem.getNavigable().getNavigationInterceptionDelegate();
        // A delegate, when present, decides in place of the navigable's own interceptPop.
        if (navigationInterceptionDelegate != null) {
            return navigationInterceptionDelegate.interceptPop();
        }

        return navigationItem.getNavigable().interceptPop();
    }

    /**
     * Pops the navigation stack for the given group and stack combo down to its root.
     *
     * @param groupName the nagivation group name
     * @param stackName  the name of stack in the navigation group
     * @param metadata Metadata for the specified pop (as extracted by the client)
     */
    public void popNavigationStackToRoot(String groupName, String stackName, Map<String, Object> metadata) {
        Preconditions.checkArgument(mNavigationGroups.containsKey(groupName), "Provided group name does not exist in the current navigation group set. " + groupName);
        Preconditions.checkArgument(mNavigationGroups.get(groupName).containsStack(stackName), "Provided stack name is not a member of the selected navigation group. " + groupName + ":" + stackName);

        // lastNavigationEvent is rebuilt even when the stack was already at root and nothing was
        // removed.
        Collection<NavigationLocation> removedItems = mNavigationGroups.get(groupName).popToRoot(stackName);

        NavigationStateChangeEvent.EventType eventType = NavigationStateChangeEvent.EventType.POP_TO_ROOT;
        updateLastNavigationStateChangeEvent(eventType, metadata);

        if (!removedItems.isEmpty() && isCurrentNavigationGroupAndStack(groupName, stackName)) {
            fireOnCurrentLocationChangedEvent(eventType, metadata);
        }

        fireOnNavigationLocationsRemoved(eventType, groupName, removedItems, new Bundle(), metadata);
    }

    /**
     * pops the top of the navigation stack to the specified location
     * example: stack [a,b,c] and popToLocation(b) will result in stack [a,b]
     * @param popTo popTo location
     * @param metadata Metadata for the specified pop (as extracted by the client)
     */
    public void popToLocation(NavigationLocation popTo, Map<String, Object> metadata) {
        String groupName = popTo.getNavigationGroupName();
        // This also rejects any call while history is empty, since the group name is then compared
        // against null.
        Preconditions.checkArgument(isCurrentNavigationGroupAndStack(groupName, popTo.getStackName()), "Provided location's group is not current");

        Collection<NavigationLocation> removedItems = mNavigationGroups.get(groupName).popToLocation(popTo);

        NavigationStateChangeEvent.EventType eventType = NavigationStateChangeEvent.EventType.POP;
        updateLastNavigationStateChangeEvent(eventType, metadata);

        // Both notifications are skipped when popTo was already on top, though the stored event is
        // still rebuilt.
        if (removedItems.size() > 0) {
            fireOnCurrentLocationChangedEvent(eventType, metadata);
            fireOnNavigationLocationsRemoved(eventType, groupName, removedItems, new Bundle(), metadata);
        }
    }

    /**
     * removes provided set of locations from the navigation state
     * @param locations locations to remove
     */
    public void remove(Set<NavigationLocation> locations) {
        // Removal events from this overload carry null metadata.
        remove(locations, null);
    }

    /**
     * removes provided set of locations from the navigation state with metadata
     * @param locations locations to remove
     * @param metadata metadata of remove event
     */
    public void remove(Set<NavigationLocation> locations, Map<String, Object> metadata) {
        // A null result means there is nothing to remove here. validateRemovals may already have
        // taken the group out of history and fired its events.
        NavigationGroup validGroup = validateRemovals(locations, metadata);
        if (validGroup != null) {
            Collection<NavigationLocation> removedItems = new ArrayList<>();
            // This is taken before removal and compared by reference afterwards. The current
            // location changed only if a different object is now on top of the current stack.
            NavigationLocation currentLocation = validGroup.peek(validGroup.getCurrentStackName());

            for (NavigationLocation location : locations) {
                // Only locations the group reports as removed are announced.
                if (validGroup.remove(location)) {
                    removedItems.add(location);
                }
            }

            // Removing entries below the top, or from a stack that is not current, leaves the top
            // unchanged and sends no current-location notice.
            boolean isCurrentLocation = isCurrentNavigationGroup(validGroup.getName()) &&
                    currentLocation != validGroup.peek(validGroup.getCurrentStackName());

            if (removedItems.size() > 0) {
                NavigationStateChangeEvent.EventType eventType = NavigationStateChangeEvent.EventType.POP;
                updateLastNavigationStateChangeEvent(eventType, metadata);
                if (isCurrentLocation) {
                    fireOnCurrentLocationChangedEvent(eventType, metadata);
                }
                fireOnNavigationLocationsRemoved(eventType, validGroup.getName(), removedItems, new Bundle(), metadata);
            }
        }
    }

    /**
     * Verify that each of the provided locations exists in the history AND all of them
     * are in the same stack.
     * @return the group to remove the locations from, or null if there is nothing to remove
     *         or the removal would empty the stack
     * @throws IllegalArgumentException if they are not in the same stack
     * @throws IllegalNavigationStateRemovalException if the removal would empty the only group in history
     * @param locations Locations to be validated
     * @param metadata metadata
     */
    protected NavigationGroup validateRemovals(Set<NavigationLocation> locations, Map<String, Object> metadata) {
        // An empty set returns null without touching state.
        if (locations.size() == 0) {
            return null;
        }

        // Nulls, unknown groups, unknown stacks and locations not in their stack are dropped
        // rather than rejected. The stack test uses equals.
        Set<NavigationLocation> validLocations = locations.stream()
            .filter(location -> {
                if (location == null) {
                    return false;
                }

                NavigationGroup group = mNavigationGroups.get(location.getNavigationStackInfo().getNavigationGroupName());
                if (group == null) {
                    return false;
                }

                Deque<NavigationLocation> stack = group.getStackMap().get(location.getNavigationStackInfo().getStackName());
                return stack != null && stack.contains(location);
            })
            .collect(Collectors.toSet());

        Optional<NavigationLocation> optionalNavigationLocation = validLocations.stream().findFirst();
        if (!optionalNavigationLocation.isPresent()) {
            return null;
        }

        NavigationLocation singleLocation = optionalNavigationLocation.get();
        String groupName = singleLocation.getNavigationStackInfo().getNavigationGroupName();
        String stackName = singleLocation.getNavigationStackInfo().getStackName();

        // Verify that all locations exist in the same group and stack
        for (NavigationLocation location : validLocations) {
            if (!Objects.equals(location.getNavigationStackInfo().getNavigationGroupName(), groupName)
                    || !Objects.equals(location.getNavigationStackInfo().getStackName(), stackName)) {
                // This is thrown before any state change, so a mixed set removes nothing.
                throw new IllegalArgumentException("All locations must be from the same group and stack");
            }
        }

        int numProvidedValidLocations = validLocations.size();

        NavigationGroup stackGroup = mNavigationGroups.get(groupName);
        // Example: with 3 entries in the stack, 2 valid locations return the group for a normal
        // removal. 3 would empty the stack and fall to the branches below.
        if (stackGroup == null || stackName == null || numProvidedValidLocations < stackGroup.getStackSize(stackName)) {
            // Normal pop operation
            return stackGroup;
        } else if (mNavigationHistory.size() > 1) {
            // The whole stack would be removed: no locations are removed, but the group leaves
            // the history when it has no other stack in its stack history
            if (stackGroup.getStackHistory().size() <= 1) {
                // Taken before the group leaves history, since the head changes afterwards.
                boolean isCurrentNavigationGroup = isCurrentNavigationGroup(groupName);
                mNavigationHistory.remove(stackGroup);
                fireOnNavigationLocationsRemoved(NavigationStateChangeEvent.EventType.GROUP_REMOVE_FROM_HISTORY,
                        groupName, Collections.emptyList(), new Bundle(), metadata);

                NavigationStateChangeEvent.EventType eventType = NavigationStateChangeEvent.EventType.STACK_SELECTION_UPDATE;
                updateLastNavigationStateChangeEvent(eventType, metadata);
                if (isCurrentNavigationGroup) {
                    fireOnCurrentLocationChangedEvent(eventType, metadata);
                }
            }
            // A whole-stack request never removes locations. When the group still has other stack
            // history, nothing changes at all and the call returns null without events.
            return null;
        } else {
            // With only one group in history, emptying a stack is refused whether or not that
            // group is current. The message reports all requested locations and the valid count
            // separately.
            throw new IllegalNavigationStateRemovalException(String.format(Locale.US, "Remove operation failed!\n" +
                            "Attempting to remove %d locations: %s, (%d existing location(s))\n" +
                            "From stack %s containing %d locations: %s",
                    locations.size(), stringify(locations), numProvidedValidLocations, stackName,
                    stackGroup.getStackSize(stackName), stringify(stackGroup.getStackMap().get(stackName))));
        }
    }

    private String stringify(Iterable<NavigationLocation> locations) {
        // A missing stack prints as an empty string, so building the error message does not fail.
        if (locations == null) {
            return "";
        }

        Iterator<NavigationLocation> it = locations.iterator();
        StringBuilder builder = new StringBuilder();
        while (it.hasNext()) {
            // One location per line, indented by two tabs under the message.
            builder.append("\n\t\t");
            builder.append(it.next());
        }
        return builder.toString();
    }

    /**
     * Clears the navigation stack given by group name and stack name and places a new root
     *
     * @param newRootNavigable the new root navigable to push
     * @param groupName name of group being updated
     * @param stackName name of stack being updated
     * @param navigationOrigin the source of {@link NavigationLocation}, such as clicked by user or deeplinks/page load.
     * @param metadata Metadata for push within the given stack (as extracted by the client)
     */
    public void clearStackWithNewRoot(Navigable newRootNavigable, String groupName, String stackName, NavigationOrigin navigationOrigin, Map<String, Object> metadata) {
        Preconditions.checkArgument(mNavigationGroups.containsKey(groupName), "Provided group name does not exist in the current navigation group set. " + groupName);
        Preconditions.checkArgument(mNavigationGroups.get(groupName).containsStack(stackName), "Provided stack name is not a member of the selected navigation group. " + groupName + ":" + stackName);

        Collection<NavigationLocation> removedItems = mNavigationGroups.get(groupName).clearStackWithNewRoot(stackName, newRootNavigable, navigationOrigin);

        NavigationStateChangeEvent.EventType eventType = NavigationStateChangeEvent.EventType.CLEAR_STACK_WITH_NEW_ROOT;
        updateLastNavigationStateChangeEvent(eventType, metadata);

        // Unlike popNavigationStackToRoot, this notice does not depend on removedItems being
        // non-empty.
        if (isCurrentNavigationGroupAndStack(groupName, stackName)) {
            fireOnCurrentLocationChangedEvent(eventType, metadata);
        }

        if (!removedItems.isEmpty()) {
            fireOnNavigationLocationsRemoved(eventType, groupName, removedItems, new Bundle(), metadata);
        }
    }

    /**
     * Creates a stack in the navigation group specified by groupName by pushing the given navigable.
     *
     * @param navigable the pushed navigable when creating stack.
     * @param groupName  the group name of stack.
     * @param stackName  name of the new stack.
     * @param navigationOrigin the source of {@link NavigationLocation}, such as clicked by user or deeplinks/page load.
     * @param metadata Metadata for push within the given stack (as extracted by the client)
     */
    public void createStack(Navigable navigable, String groupName, String stackName, NavigationOrigin navigationOrigin, Map<String, Object> metadata) {
        Preconditions.checkArgument(mNavigationGroups.containsKey(groupName), "Provided group name does not exist in the current navigation group set. " + groupName);
        // Unlike pushToNavigationStack, there is no containsStack check, so the name goes straight
        // to the group's push.
        mNavigationGroups.get(groupName).push(stackName, navigable, navigationOrigin);

        NavigationStateChangeEvent.EventType eventType = NavigationStateChangeEvent.EventType.PUSH;
        updateLastNavigationStateChangeEvent(eventType, metadata);
        if (isCurrentNavigationGroupAndStack(groupName, stackName)) {
            fireOnCurrentLocationChangedEvent(eventType, metadata);
        }
    }

    /**
     * Deletes a stack from the navigation group specified by groupName.
     *
     * @param groupName  the group name of stack to be deleted from.
     * @param stackName  name of stack to be deleted.
     * @param metadata Metadata of removed event
     */
    public void deleteStack(String groupName, String stackName, Map<String, Object> metadata) {
        Preconditions.checkArgument(mNavigationGroups.containsKey(groupName), "Provided group name does not exist in the current navigation group set. " + groupName);
        // Captured before the stack is removed, since afterwards it may no longer be the current
        // stack.
        boolean isCurrentNavigationGroupAndStack = isCurrentNavigationGroupAndStack(groupName, stackName);

        Collection<NavigationLocation> removedItems = mNavigationGroups.get(groupName).removeStack(stackName);

        NavigationStateChangeEvent.EventType eventType = NavigationStateChangeEvent.EventType.STACK_DELETE;
        updateLastNavigationStateChangeEvent(eventType, metadata);
        if (isCurrentNavigationGroupAndStack) {
            fireOnCurrentLocationChangedEvent(eventType, metadata);
        }
        fireOnNavigationLocationsRemoved(eventType, groupName, removedItems, new Bundle(), metadata);
    }

    /**
     * Check the given group and stack name is the current group and stack name
     *
     * @param groupName The group name of stack.
     * @param stackName Name of the new stack.
     */
    private boolean isCurrentNavigationGroupAndStack(String groupName, String stackName) {
        String currentGroupName = getCurrentNavigationGroupName();

        // Names are compared ignoring case, while the groups map is keyed by exact name. With an
        // empty history the first test is false, so the map is not read. stackName must be
        // non-null.
        return groupName.equalsIgnoreCase(currentGroupName)
                && stackName.equalsIgnoreCase(mNavigationGroups.get(currentGroupName).getCurrentStackName());
    }

    /**
     * Check the given group is the current group
     *
     * @param groupName The group name of stack.
     */
    private boolean isCurrentNavigationGroup(String groupName) {
        String currentGroupName = getCurrentNavigationGroupName();
        return groupName.equalsIgnoreCase(currentGroupName);
    }

    /**
     * Notify all Listeners of a navigation event that changes the current location
     *
     * @param eventType enum which represent the state changed event.
     * @param metadata Metadata of the navigation event
     */
    void fireOnCurrentLocationChangedEvent(NavigationStateChangeEvent.EventType eventType, Map<String, Object> metadata) {
        String currentGroupName = getCurrentNavigationGroupName();
        // Needs a non-empty history, and the current group must be in mNavigationGroups.
        String currentStackName = mNavigationGroups.get(currentGroupName).getCurrentStackName();

        NavigationLocation currentLocation = mNavigationGroups.get(currentGroupName).peek(currentStackName);
        // Adds launchType to the current location's origin metadata on every notice, before any
        // listener sees it. The origin must be non-null.
        attachUserActionMetadata(currentLocation);

        StartupLatencyLogger startupLatencyLogger = StartupLatencyLogger.getInstance();
        String navServiceOnCurrentLocationChangedMetricName = "NavigationService.NavigationListeners.onCurrentLocationChanged";
        // The outer metric spans all listeners, with one nested metric per listener class. An
        // exception from a listener ends the loop and leaves these metrics open.
        startupLatencyLogger.start(navServiceOnCurrentLocationChangedMetricName);

        for (NavigationStateChangeEventListener listener : getNavigationStateChangeEventListeners()) {
            String className = listener.getClass().getName();
            String navListenerOnCurrentLocationChangedMetricName =
                    "NavigationListener_" + className + ".onCurrentLocationChanged";
            logTracer(className, new Event.Instant(NavigationTracerConstants.OnCurrentLocationChanged));
            startupLatencyLogger.start(navListenerOnCurrentLocationChangedMetricName);
            // Every listener receives the stored lastNavigationEvent, so each caller must rebuild
            // it with updateLastNavigationStateChangeEvent before calling this method, or
            // listeners see the previous change.
            listener.onCurrentLocationChanged(lastNavigationEvent);
            startupLatencyLogger.end(navListenerOnCurrentLocationChangedMetricName);
        }

        startupLatencyLogger.end(navServiceOnCurrentLocationChangedMetricName);
    }

    /**
     * Notify the event listeners that the navigation locations have been removed.
     *
     * @param eventType enum which represents state changed event
     * @param groupName the current group name
     * @param removedLocations a list of removed navigation locations
     * @param resumeBundle the bundle of resume.
     * @param metadata Metadata of navigation locations removed event
     */
    /* package */void fireOnNavigationLocationsRemoved(NavigationStateChangeEvent.EventType eventType, String groupName,
                                                       Collection<NavigationLocation> removedLocations, Bundle resumeBundle,
                                                       Map<String, Object> metadata) {
        // Empty removals are dropped, except GROUP_REMOVE_FROM_HISTORY, which always carries an
        // empty list and must still reach listeners.
        if (removedLocations.isEmpty() && eventType != NavigationStateChangeEvent.EventType.GROUP_REMOVE_FROM_HISTORY) {
            return;
        }

        // The snapshot and final state describe the current group after the change, which may
        // differ from groupName, for example after the current group was deleted.
        String currentGroupName = getCurrentNavigationGroupName();
        NavigationGroup navigationGroup = mNavigationGroups.get(currentGroupName);
        String currentStackName = navigationGroup.getCurrentStackName();

        NavigationLocation currentLocation = navigationGroup.peek(currentStackName);
        NavigationLocationsRemovedEvent event = new NavigationLocationsRemovedEvent.Builder()
                .eventType(eventType)
                .groupName(groupName)
                .removedLocations(removedLocations)
                .stateSnapshot(navigationGroup.getStackMap())
                .finalNavigationState(new NavigationState(currentStackName, currentLocation))
                .addMetadata(metadata)
                .build();

        for (NavigationStateChangeEventListener listener : getNavigationStateChangeEventListeners()) {
            try {
                logTracer(listener.getClass().getName(),
                        new Event.Instant(NavigationTracerConstants.OnNavigationLocationsRemoved));
                listener.onNavigationLocationsRemoved(event);
            } catch (java.lang.AbstractMethodError e) {
                // Only AbstractMethodError is absorbed, which the runtime raises when a listener
                // class has no implementation of this method; the remaining listeners still run.
                // Any other exception propagates and stops the loop.
                DebugUtil.Log.e(TAG, "error occurs on Listener: "+ listener.getClass().getSimpleName(), e);
            }
        }
    }

    /**
     * Notify the event listeners that an update has occured on a Navigation Location.
     *
     * @param location the navigation location that is being updated.
     * @param resumeBundle bundle of resume
     * @param metadata Metadata of navigation locations updated event
     */
    public void fireOnNavigationLocationUpdated(NavigationLocation location, Bundle resumeBundle,
                                                Map<String, Object> metadata) {
        // This is public and needs at least one group in history. Unlike the removal notice,
        // listener errors are not caught here.
        String currentGroupName = getCurrentNavigationGroupName();
        String currentStackName = mNavigationGroups.get(currentGroupName).getCurrentStackName();
        NavigationLocation currentLocation = mNavigationGroups.get(currentGroupName).peek(currentStackName);
        NavigationLocationUpdateEvent event = new NavigationLocationUpdateEvent.Builder()
                .location(location)
                .finalNavigationState(new NavigationState(currentStackName, currentLocation))
                .stateSnapshot(mNavigationGroups.get(currentGroupName).getStackMap())
                .addMetadata(metadata)
                .build();

        for (NavigationStateChangeEventListener listener : getNavigationStateChangeEventListeners()) {
            logTracer(listener.getClass().getName(),
                    new Event.Instant(NavigationTracerConstants.OnNavigationLocationUpdated));
            listener.onNavigationLocationUpdated(event);
        }
    }

    /**
     * Before any change this is the empty initialization event built in the constructor.
     */
    public NavigationStateChangeEvent getLastNavigationStateChangeEvent() {
        return lastNavigationEvent;
    }

    LinkedHashMap<String, Deque<String>> getStackHistoryForAllGroups() {
        // Construct a map of stack names for every group, groups in history first
        LinkedHashMap<String, Deque<String>> stackHistoryForAllStackMap = new LinkedHashMap<>();
        // Groups in history come first, in history order, and LinkedHashMap keeps that order.
        // Groups outside history follow in the groups map's iteration order. Each value lists the
        // group's stack history.
        mNavigationHistory.forEach(group -> stackHistoryForAllStackMap.put(group.getName(), new ArrayDeque(group.getStackHistory())));
        // Add the groups that are not part of group history
        mNavigationGroups.values().stream()
                .filter(group -> !mNavigationHistory.contains(group))
                .forEach(group -> stackHistoryForAllStackMap.put(group.getName(), new ArrayDeque(group.getStackHistory())));
        return stackHistoryForAllStackMap;
    }

    Map<String, Map<String, Deque<NavigationLocation>>> getSnapShotForAllGroups() {
        // Construct a stack Snapshot using all the stacks available
        Map<String, Map<String, Deque<NavigationLocation>>> snapShotForAllStackMap = new HashMap<>();
        // A HashMap, so group order is not kept. The two passes together cover every group in
        // mNavigationGroups.
        mNavigationHistory.forEach(group -> snapShotForAllStackMap.put(group.getName(),
                group.getStackMap()));
        // Add the groups that are not part of group history
        mNavigationGroups.values().stream()
                .filter(group -> !mNavigationHistory.contains(group))
                .forEach(group -> snapShotForAllStackMap.put(group.getName(), group.getStackMap()));
        return snapShotForAllStackMap;
    }

    void updateLastNavigationStateChangeEvent(NavigationStateChangeEvent.EventType eventType, Map<String, Object> metadata) {
        // Needs a non-empty history. Snapshot and stack history come from the current group, not
        // from the group an operation touched; the all-groups fields cover the rest.
        String currentGroupName = getCurrentNavigationGroupName();
        String currentStackName = mNavigationGroups.get(currentGroupName).getCurrentStackName();
        NavigationLocation currentLocation = mNavigationGroups.get(currentGroupName).peek(currentStackName);

        lastNavigationEvent = new NavigationStateChangeEvent.Builder()
                .eventType(eventType)
                .finalNavigationState(new NavigationState(currentStackName, currentLocation))
                .stateSnapshot(mNavigationGroups.get(currentGroupName).getStackMap())
                .stackHistory(mNavigationGroups.get(currentGroupName).getStackHistory())
                .addMetadata(metadata)
                .stackHistoryForAllGroups(getStackHistoryForAllGroups())
                .snapShotForAllGroups(getSnapShotForAllGroups())
                .build();
    }

    private void logTracer(String className, Event event) {
        Map<String, Object> metadataMap = new HashMap<>();
        metadataMap.put(NavigationTracerConstants.ClassName, className);
        // The class-name metadata is attached to the event object itself before logging.
        event.withMetadata(metadataMap);
        mTracingService.log(event);
    }

    private void attachUserActionMetadata(NavigationLocation navigationLocation) {
        NavigationOrigin navigationOrigin = navigationLocation.getNavigationOrigin();
        navigationOrigin.addToMetadata("launchType", UserActionTimeProvider.getLaunchType());
    }

    Collection<NavigationStateChangeEventListener>  getNavigationStateChangeEventListeners() {
        // The weblab is read on every lookup, so each notification can take either path.
        if (isPrioritizeAppCXNavListenerEnabled()) {
            // This must be the same extension point id as the default constructor's factory.
            ConfigurationElement[] configs = RegistryFactory.getRegistry().getConfigurationElementsFor("com.amazon.platform.navigation.navigation-state-changed");
            ArrayList<NavigationStateChangeEventListener> availableListeners = new ArrayList<>(configs.length);

            for (ConfigurationElement config : configs) {
                try {
                    NavigationStateChangeEventListener listener = (NavigationStateChangeEventListener) config.createExecutableExtension("class");
                    // The AppCX navigation listener is notified first
                    if ("com.amazon.mShop.appCX.rendering.AppCXNavigationListener".equals(config.getAttribute("class"))) {
                        availableListeners.add(0, listener);
                    } else {
                        availableListeners.add(listener);
                    }
                } catch (ExtensionException e) {
                    // A listener that fails to build is logged and skipped, and the others are
                    // still notified.
                    Log.w(TAG, "Failed to create NavigationStateChangeEventListener for " + config.getAttribute("class"));
                }
            }
            return availableListeners;
        }
        // The default path keeps the factory's order.
        return mFactory.getExecutables(RegistryFactory.getRegistry());
    }

    boolean isPrioritizeAppCXNavListenerEnabled() {
        WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);
        // Returns true only for treatment "T2".
        return "T2"
                .equals(weblabService.getTreatmentWithTrigger("EXI_NAVSERVICE_ANDROID_PRIORITIZE_APPCX_NAV_LISTENER_1235871", "C"));
    }

    Map<String, NavigationGroup> getNavigationGroups() {
        // These return the structures themselves; changes made through them fire no events.
        return mNavigationGroups;
    }

    Deque<NavigationGroup> getNavigationHistory() {
        return mNavigationHistory;
    }

    // Getter for Factory
    ExecutableFactory<NavigationStateChangeEventListener> getFactory() {
        return mFactory;
    }
}
