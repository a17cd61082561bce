package com.amazon.platform.navigation.api.state;

/**
 * The current stack name and the location at its top.
 */
public class NavigationState {
    private final String mStackName;
    private final NavigationLocation mLocation;

    public NavigationState(String stackName, NavigationLocation location) {
        mStackName = stackName;
        mLocation = location;
    }

    public String getStackName() {
        return mStackName;
    }

    public NavigationLocation getLocation() {
        return mLocation;
    }
}
