package com.amazon.platform.navigation.state;

import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.navigation.api.state.exceptions.IllegalNavigationStateRemovalException;
import com.amazon.platform.navigation.utilities.WeblabHelper;
import com.google.common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * A named set of stacks (for example the bottom tabs of a program). Each stack holds locations, top
 * first. The stack history records the order in which stacks were selected, so that popping the
 * root of a stack returns to the stack selected before it.
 */
public class NavigationGroup {
    private final String mName;
    private final Map<String, Deque<NavigationLocation>> mStacks = new LinkedHashMap<>();
    private final Stack<String> mStackHistory = new Stack<>();
    private final NavigationOrigin mNavigationOrigin;
    private final WeblabHelper mWeblabHelper;

    NavigationGroup(String name, Map<String, Navigable> stackMap, String currentStackName,
                    NavigationOrigin navigationOrigin) {
        this(name, stackMap, currentStackName, navigationOrigin, new WeblabHelper());
    }

    NavigationGroup(String name, Map<String, Navigable> stackMap, String currentStackName,
                    NavigationOrigin navigationOrigin, WeblabHelper weblabHelper) {
        mName = name;
        mNavigationOrigin = navigationOrigin;
        mWeblabHelper = weblabHelper;
        for (Map.Entry<String, Navigable> entry : stackMap.entrySet()) {
            push(entry.getKey(), entry.getValue(), navigationOrigin);
        }
        mStackHistory.push(currentStackName);
    }

    public String getName() {
        return mName;
    }

    public String getCurrentStackName() {
        return mStackHistory.peek();
    }

    boolean containsStack(String stackName) {
        return stackName != null && mStacks.containsKey(stackName);
    }

    int getStackSize(String stackName) {
        Deque<NavigationLocation> stack = mStacks.get(stackName);
        return stack == null ? 0 : stack.size();
    }

    /** Makes stackName current and moves it to the top of the stack history. */
    void setCurrentStack(String stackName, NavigationOrigin navigationOrigin) {
        Preconditions.checkArgument(containsStack(stackName), "No stack " + stackName + " in " + mName);
        mStackHistory.remove(stackName);
        mStackHistory.push(stackName);
    }

    boolean reachedEndOfStackHistory() {
        return mStackHistory.size() <= 1;
    }

    /** Leaves the current stack for the one selected before it. */
    void popFromStackHistory() {
        if (!reachedEndOfStackHistory()) {
            mStackHistory.pop();
        }
    }

    /** Pushes navigable on stackName, creating the stack when it does not exist yet. */
    void push(String stackName, Navigable navigable, NavigationOrigin navigationOrigin) {
        Deque<NavigationLocation> stack = mStacks.get(stackName);
        if (stack == null) {
            stack = new ArrayDeque<>();
            mStacks.put(stackName, stack);
        }
        stack.push(new NavigationLocation(navigable, new NavigationStackInfo(mName, stackName), navigationOrigin));
    }

    NavigationLocation peek(String stackName) {
        Deque<NavigationLocation> stack = mStacks.get(stackName);
        return stack == null ? null : stack.peek();
    }

    NavigationLocation pop(String stackName) {
        return mStacks.get(stackName).pop();
    }

    /** Replaces the top of stackName and returns the location it replaced. */
    NavigationLocation replaceTop(String stackName, Navigable navigable, NavigationOrigin navigationOrigin) {
        NavigationLocation removed = mStacks.get(stackName).pop();
        push(stackName, navigable, navigationOrigin);
        return removed;
    }

    /** Pops everything above the root of stackName; returns the popped locations, top first. */
    Collection<NavigationLocation> popToRoot(String stackName) {
        Deque<NavigationLocation> stack = mStacks.get(stackName);
        List<NavigationLocation> removed = new ArrayList<>();
        while (stack.size() > 1) {
            removed.add(stack.pop());
        }
        return removed;
    }

    /** Pops everything above location in its stack; the location must be in that stack. */
    Collection<NavigationLocation> popToLocation(NavigationLocation location) {
        Deque<NavigationLocation> stack = mStacks.get(location.getStackName());
        Preconditions.checkArgument(stack != null && stack.contains(location), "Location is not in its stack: " + location);
        List<NavigationLocation> removed = new ArrayList<>();
        while (stack.peek() != location) {
            removed.add(stack.pop());
        }
        return removed;
    }

    /** Removes location from its stack; true if it was there. */
    boolean remove(NavigationLocation location) {
        Deque<NavigationLocation> stack = mStacks.get(location.getStackName());
        return stack != null && stack.remove(location);
    }

    /** Empties stackName and puts newRoot as its only location; returns what was removed. */
    Collection<NavigationLocation> clearStackWithNewRoot(String stackName, Navigable newRoot,
                                                         NavigationOrigin navigationOrigin) {
        Deque<NavigationLocation> stack = mStacks.get(stackName);
        List<NavigationLocation> removed = new ArrayList<>(stack);
        stack.clear();
        push(stackName, newRoot, navigationOrigin);
        return removed;
    }

    /** Deletes stackName and drops it from the stack history; the last stack cannot go. */
    Collection<NavigationLocation> removeStack(String stackName) {
        Preconditions.checkArgument(containsStack(stackName), "No stack " + stackName + " in " + mName);
        if (mStacks.size() == 1) {
            throw new IllegalNavigationStateRemovalException("Cannot delete the only stack of " + mName);
        }
        Deque<NavigationLocation> removed = mStacks.remove(stackName);
        mStackHistory.remove(stackName);
        if (mStackHistory.isEmpty()) {
            mStackHistory.push(mStacks.keySet().iterator().next());
        }
        return removed;
    }

    /** A copy of the stacks, each top first. */
    Map<String, Deque<NavigationLocation>> getStackMap() {
        Map<String, Deque<NavigationLocation>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Deque<NavigationLocation>> entry : mStacks.entrySet()) {
            copy.put(entry.getKey(), new ArrayDeque<>(entry.getValue()));
        }
        return copy;
    }

    /** A copy of the stack history, the current stack last. */
    List<String> getStackHistory() {
        return new ArrayList<>(mStackHistory);
    }

    @Override
    public String toString() {
        return "NavigationGroup{" + mName + ", current=" + getCurrentStackName() + "}";
    }
}
