/*
 * Identifies a stack by group name and stack name, and either name may be null to mean "current".
 * Equality and hashing use both names, so instances work as map keys and compare by value.
 */
package com.amazon.platform.navigation.api.state;

import java.util.Objects;

/**
 * Names a stack within a navigation group. A null name means the current group or stack.
 */
public class NavigationStackInfo {
    /** The current stack of the current group. */
    public static final NavigationStackInfo CURRENT = new NavigationStackInfo(null, null);

    /**
     * Null stands for the current group; a null mStackName likewise stands for the current stack.
     */
    private final String mNavigationGroupName;
    private final String mStackName;

    public NavigationStackInfo(String navigationGroupName, String stackName) {
        mNavigationGroupName = navigationGroupName;
        mStackName = stackName;
    }

    public String getNavigationGroupName() {
        return mNavigationGroupName;
    }

    public String getStackName() {
        return mStackName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NavigationStackInfo)) {
            return false;
        }
        NavigationStackInfo other = (NavigationStackInfo) o;
        // Compares by value, so any new NavigationStackInfo(null, null) equals CURRENT, and two
        // infos naming "home" and "tab1" are equal even when built separately.
        return Objects.equals(mNavigationGroupName, other.mNavigationGroupName)
                && Objects.equals(mStackName, other.mStackName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mNavigationGroupName, mStackName);
    }

    @Override
    public String toString() {
        // Shows "group:stack", for example "home:tab1". CURRENT prints as "null:null".
        return mNavigationGroupName + ":" + mStackName;
    }
}
