/*
 * Declares the app's navigation operations: launching screens with a Navigable and optional weblab
 * ids, routing a request, and changing stacks, groups and locations, plus reads of the current
 * state. Each state change reports to a NavigationStateChangeResultHandler, and most state changes
 * have an overload that also takes a navParams map. Each deprecated overload lacks the
 * NavigationOrigin that its replacement takes, so callers moving off it add an origin argument.
 */
package com.amazon.platform.navigation.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.amazon.platform.navigation.api.result.ResultProvider;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's navigation: groups of named stacks of {@link Navigable}s, the current location, routing
 * of URIs to registered rules, and results left between screens.
 */
public interface NavigationService {

    /**
     * weblabIds is varargs, so a caller may pass none, and an implementation then receives an
     * empty array.
     */
    @Deprecated
    void navigate(Context context, Intent intent, Navigable navigable, int... weblabIds);

    /**
     * Replacement for the deprecated navigate above; it adds the NavigationOrigin before
     * weblabIds.
     */
    void navigate(Context context, Intent intent, Navigable navigable, NavigationOrigin navOrigin, int... weblabIds);

    @Deprecated
    void navigateForResult(Activity activity, Intent intent, int requestCode, Navigable navigable, int... weblabIds);

    /**
     * The Activity and Fragment forms of navigateForResult differ only in the caller type that
     * owns requestCode. Each has a deprecated twin without a NavigationOrigin.
     */
    void navigateForResult(Activity activity, Intent intent, int requestCode, Navigable navigable, NavigationOrigin navOrigin, int... weblabIds);

    @Deprecated
    void navigateForResult(Fragment fragment, Intent intent, int requestCode, Navigable navigable, int... weblabIds);

    void navigateForResult(Fragment fragment, Intent intent, int requestCode, Navigable navigable, NavigationOrigin navOrigin, int... weblabIds);

    boolean route(RoutingRequest request);

    @Deprecated
    void push(Navigable navigable, NavigationStackInfo request, NavigationStateChangeResultHandler resultHandler);

    /**
     * push comes in three forms: the deprecated one without an origin, this one, and the next,
     * which adds navParams.
     */
    void push(Navigable navigable, NavigationStackInfo request, NavigationOrigin navOrigin, NavigationStateChangeResultHandler resultHandler);

    void push(Navigable navigable, NavigationStackInfo request, NavigationOrigin navOrigin, NavigationStateChangeResultHandler resultHandler, Map<String, Object> navParams);

    /**
     * Removes one location. The set form below has a navParams overload, but this single form has
     * none.
     */
    void removeLocation(NavigationLocation location, NavigationStateChangeResultHandler resultHandler);

    void removeLocations(Set<NavigationLocation> locations, NavigationStateChangeResultHandler resultHandler);

    void removeLocations(Set<NavigationLocation> locations, NavigationStateChangeResultHandler resultHandler, Map<String, Object> navParams);

    /**
     * pop, popToRoot and popToLocation each come in a pair: one without navParams, and one with
     * the map as the last argument.
     */
    void pop(NavigationStackInfo request, NavigationStateChangeResultHandler resultHandler);

    void pop(NavigationStackInfo request, NavigationStateChangeResultHandler resultHandler, Map<String, Object> navParams);

    void popToRoot(NavigationStackInfo request, NavigationStateChangeResultHandler resultHandler);

    void popToRoot(NavigationStackInfo request, NavigationStateChangeResultHandler resultHandler, Map<String, Object> navParams);

    void popToLocation(NavigationLocation location, NavigationStateChangeResultHandler resultHandler);

    void popToLocation(NavigationLocation location, NavigationStateChangeResultHandler resultHandler, Map<String, Object> navParams);

    /**
     * Deprecated; the two forms after it add a NavigationOrigin, and then a navParams map.
     */
    @Deprecated
    void switchLocation(NavigationStackInfo request, NavigationStateChangeResultHandler resultHandler);

    void switchLocation(NavigationStackInfo request, NavigationOrigin navOrigin, NavigationStateChangeResultHandler resultHandler);

    void switchLocation(NavigationStackInfo request, NavigationOrigin navOrigin, NavigationStateChangeResultHandler resultHandler, Map<String, Object> navParams);

    /**
     * Creating a stack takes its root Navigable, while deleting one takes only the stack info.
     */
    void createStack(Navigable rootNavigable, NavigationStackInfo request, NavigationOrigin navOrigin, NavigationStateChangeResultHandler resultHandler);

    void createStack(Navigable rootNavigable, NavigationStackInfo request, NavigationOrigin navOrigin, NavigationStateChangeResultHandler resultHandler, Map<String, Object> navParams);

    void deleteStack(NavigationStackInfo request, NavigationStateChangeResultHandler resultHandler);

    void deleteStack(NavigationStackInfo request, NavigationStateChangeResultHandler resultHandler, Map<String, Object> navParams);

    @Deprecated
    void createNavigationGroup(String navigationGroupName, Map<String, Navigable> navigableGroup, String currentStackName, NavigationStateChangeResultHandler resultHandler);

    /**
     * Group creation has no navParams overload, unlike group removal below.
     */
    void createNavigationGroup(String navigationGroupName, Map<String, Navigable> navigableGroup, String currentStackName, NavigationOrigin navOrigin, NavigationStateChangeResultHandler resultHandler);

    void removeNavigationGroup(String navigationGroupName, NavigationStateChangeResultHandler resultHandler);

    void removeNavigationGroup(String navigationGroupName, NavigationStateChangeResultHandler resultHandler, Map<String, Object> navParams);

    void updateNavigationLocation(NavigationLocation navigationLocation, NavigationStateChangeResultHandler resultHandler);

    void updateNavigationLocation(NavigationLocation navigationLocation, NavigationStateChangeResultHandler resultHandler, Map<String, Object> navParams);

    boolean isEnabled();

    ResultProvider getResultProvider();

    <T> List<T> getAllNavigationGroupNames();

    String getCurrentNavigationGroupName();

    /**
     * Deprecated, and this interface declares no replacement for it.
     */
    @Deprecated
    String getCurrentStackName(String navigationGroupName);

    /**
     * @return the last navigation-state change (an initialization event before the first one)
     */
    NavigationStateChangeEvent getLastEvent();
}
