/*
 * Turns navigation details into string metadata maps and logs named counters with them. Each
 * createMetadata overload reduces its input to navigable, group, stack and origin, then calls the
 * four-argument version. That version adds only the keys whose values are non-null.
 */
package com.amazon.platform.navigation.metrics;

import android.util.Log;

import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the metadata of navigation metrics (navigable, group, stack, origin) and logs counters.
 */
public class NavigationMetricsHelper {
    private static final String TAG = "NavigationMetrics";

    public Map<String, String> createMetadata(Navigable navigable, NavigationStackInfo request,
                                              NavigationOrigin origin) {
        // A null stack info gives neither a group key nor a stack key. A stack info with null
        // names, such as CURRENT, gives the same result.
        return createMetadata(navigable,
                request == null ? null : request.getNavigationGroupName(),
                request == null ? null : request.getStackName(), origin);
    }

    public Map<String, String> createMetadata(NavigationLocation location) {
        // A null location yields an empty, mutable map, so callers can still add exception info to
        // it.
        if (location == null) {
            return new HashMap<>();
        }
        return createMetadata(location.getNavigable(), location.getNavigationStackInfo(),
                location.getNavigationOrigin());
    }

    /** Only the values given are put in; absent fields are left for the readers' defaults. */
    public Map<String, String> createMetadata(Navigable navigable, String groupName, String stackName,
                                              NavigationOrigin origin) {
        Map<String, String> metadata = new HashMap<>();
        if (navigable != null) {
            // Uses the simple class name, which is an empty string for an anonymous class.
            metadata.put("navigable", navigable.getClass().getSimpleName());
        }
        if (groupName != null) {
            metadata.put("navigationGroup", groupName);
        }
        if (stackName != null) {
            metadata.put("navigationStack", stackName);
        }
        if (origin != null) {
            metadata.put("navigationOrigin", origin.toString());
        }
        return metadata;
    }

    public void addExceptionInfoToMetadata(Map<String, String> metadata, Exception e) {
        metadata.put("ExceptionType", e.getClass().getSimpleName());
        // String.valueOf turns a null message into the text "null", so the key is always present.
        metadata.put("ExceptionMessage", String.valueOf(e.getMessage()));
    }

    public void logCounter(String name, Map<String, String> metadata) {
        // Writes only a debug log line under the tag, formatted as the name, a space and the map's
        // own toString.
        Log.d(TAG, name + " " + metadata);
    }
}
