package com.amazon.mShop.util;

import android.os.Bundle;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.rendering.api.UiGenerator;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Deque;
import java.util.Map;

/**
 * Questions about navigation locations.
 */
public final class NavigationLocationUtils {
    /** Page parameter: 1 keeps the bottom tabs fixed on the page. */
    public static final String AUTO_HIDE_BOTTOM_TABS_DISABLED = "ui.bottomTabs.autoHide.disabled";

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

    /** The Me page is the root of the ME stack of a bottom-tabs program. */
    public static boolean isMeTabPage(NavigationLocation location) {
        if (location == null || !BottomTabStack.ME.name().equals(location.getStackName())) {
            return false;
        }
        Map<String, Map<String, Deque<NavigationLocation>>> groups = ShopKitProvider
                .getService(NavigationService.class).getLastEvent().getNavStateSnapshotForAllGroups();
        Map<String, Deque<NavigationLocation>> stacks = groups == null ? null : groups.get(location.getNavigationGroupName());
        Deque<NavigationLocation> me = stacks == null ? null : stacks.get(BottomTabStack.ME.name());
        return me != null && me.peekLast() == location;
    }

    /** Whether the location's page (an SSNAP page, for instance) asks to keep the bottom tabs fixed. */
    public static boolean isAutoHideBottomTabsDisabledOnSsnap(NavigationLocation location) {
        Integer disabled = location == null ? null : getUiParamFromNavigable(location.getNavigable(), AUTO_HIDE_BOTTOM_TABS_DISABLED);
        return disabled != null && disabled == 1;
    }

    /** A numeric "ui.*" parameter of a page, or null when the page has none. */
    public static Integer getUiParamFromNavigable(Navigable navigable, String key) {
        if (!(navigable instanceof UiGenerator)) {
            return null;
        }
        Bundle params = ((UiGenerator) navigable).getParameters();
        Object value = params == null ? null : params.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.valueOf((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
