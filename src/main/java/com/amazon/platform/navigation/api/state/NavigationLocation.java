package com.amazon.platform.navigation.api.state;

/**
 * One entry of a navigation stack: the navigable, the stack it sits in and where it came from.
 * Locations are compared by identity, so the same navigable pushed twice gives two locations.
 */
public class NavigationLocation {
    private final Navigable mNavigable;
    private final NavigationStackInfo mNavigationStackInfo;
    private final NavigationOrigin mNavigationOrigin;

    public NavigationLocation(Navigable navigable, NavigationStackInfo navigationStackInfo,
                              NavigationOrigin navigationOrigin) {
        mNavigable = navigable;
        mNavigationStackInfo = navigationStackInfo;
        mNavigationOrigin = navigationOrigin;
    }

    public Navigable getNavigable() {
        return mNavigable;
    }

    public NavigationStackInfo getNavigationStackInfo() {
        return mNavigationStackInfo;
    }

    public NavigationOrigin getNavigationOrigin() {
        return mNavigationOrigin;
    }

    public String getNavigationGroupName() {
        return mNavigationStackInfo.getNavigationGroupName();
    }

    public String getStackName() {
        return mNavigationStackInfo.getStackName();
    }

    @Override
    public String toString() {
        return "NavigationLocation{" + mNavigationStackInfo + ", " + mNavigable + ", origin=" + mNavigationOrigin + "}";
    }
}
