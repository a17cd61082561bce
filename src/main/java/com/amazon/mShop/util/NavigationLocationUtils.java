package com.amazon.mShop.util;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Deque;
import java.util.Map;

/**
 * Questions about navigation locations.
 */
public final class NavigationLocationUtils {
    private NavigationLocationUtils() {
    }

    /** The home page is the root of the HOME stack of a bottom-tabs program. */
    public static boolean isHomepage(NavigationLocation location) {
        if (location == null || !BottomTabStack.HOME.name().equals(location.getStackName())) {
            return false;
        }
        Map<String, Map<String, Deque<NavigationLocation>>> groups = ShopKitProvider
                .getService(NavigationService.class).getLastEvent().getNavStateSnapshotForAllGroups();
        Map<String, Deque<NavigationLocation>> stacks = groups == null ? null : groups.get(location.getNavigationGroupName());
        Deque<NavigationLocation> home = stacks == null ? null : stacks.get(BottomTabStack.HOME.name());
        return home != null && home.peekLast() == location;
    }
}
