/*
 * Finds the stack of the final navigation state by its stack name in the event's snapshot. A back
 * button shows when that stack holds two or more locations. A null event, state or snapshot, or an
 * unknown stack name, gives false.
 */
package com.amazon.mShop.actionBar;

import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationState;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;

import java.util.Deque;
import java.util.Map;

public class TopNavBarServiceImpl implements TopNavBarService {

    @Override
    public boolean shouldShowBackButton(NavigationStateChangeEvent event) {
        if (event == null) {
            return false;
        }
        NavigationState state = event.getFinalNavigationState();
        Map<String, Deque<NavigationLocation>> snapshot = event.getStateSnapshot();
        if (state == null || snapshot == null) {
            return false;
        }
        Deque<NavigationLocation> stack = snapshot.get(state.getStackName());
        // One location, the page alone, gives false; two give true.
        return stack != null && stack.size() > 1;
    }
}
