package com.amazon.mShop.storemodes.bottomnav;

import com.amazon.platform.navigation.api.state.NavigationLocation;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether something other than the page's own settings hides a store's bottom nav: the soft
 * keyboard, or pages' hide events. A page's hide events are counted per location; each show event
 * takes one back and a reset clears them, so the bar shows again once every hide was answered.
 */
public class StoreModesBottomNavBarShowHideController {
    private final Map<NavigationLocation, Integer> hideCounts = new HashMap<>();
    private boolean keyboardOpen;

    public void hideBottomNavBarByKeyboardOpen() {
        keyboardOpen = true;
    }

    public void showBottomNavBarByKeyboardClosed() {
        keyboardOpen = false;
    }

    public void hideBottomNavBarByMASHEvent(NavigationLocation location) {
        hideCounts.merge(location, 1, Integer::sum);
    }

    public void showBottomNavBarByMASHEvent(NavigationLocation location) {
        Integer count = hideCounts.get(location);
        if (count != null && count > 1) {
            hideCounts.put(location, count - 1);
        } else {
            hideCounts.remove(location);
        }
    }

    public void resetBottomNavBarByMASHEvent(NavigationLocation location) {
        hideCounts.remove(location);
    }

    public boolean isBottomNavBarHidden(NavigationLocation location) {
        return keyboardOpen || hideCounts.containsKey(location);
    }
}
