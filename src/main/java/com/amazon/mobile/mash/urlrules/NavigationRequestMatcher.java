package com.amazon.mobile.mash.urlrules;

/**
 * Decides whether a navigation request is one a rule handles.
 */
public interface NavigationRequestMatcher {
    boolean matches(NavigationRequest request);
}
