package com.amazon.mShop.util;

import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;

import java.util.Collection;
import java.util.Deque;
import java.util.Map;

/**
 * Text forms of navigation state for debug logs.
 */
public final class LogUtils {
    private LogUtils() {
    }

    /** The event type, the final location and each stack of the event's group, one a line. */
    public static String stringifyNavigationState(NavigationStateChangeEvent event) {
        StringBuilder text = new StringBuilder(String.valueOf(event.getEventType()))
                .append(" -> ").append(event.getFinalNavigationState().getLocation());
        Map<String, Deque<NavigationLocation>> snapshot = event.getStateSnapshot();
        if (snapshot != null) {
            for (Map.Entry<String, Deque<NavigationLocation>> stack : snapshot.entrySet()) {
                text.append('\n').append(stack.getKey()).append(": ").append(stack.getValue());
            }
        }
        return text.toString();
    }

    /** One location a line. */
    public static String stringifyNavigationLocations(Collection<NavigationLocation> locations) {
        StringBuilder text = new StringBuilder();
        for (NavigationLocation location : locations) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(location);
        }
        return text.toString();
    }
}
