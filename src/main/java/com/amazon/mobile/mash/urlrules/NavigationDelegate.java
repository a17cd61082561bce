package com.amazon.mobile.mash.urlrules;

/**
 * Decides whether a navigation of a MASH web view is taken over (true) or left to the web view.
 */
public interface NavigationDelegate {
    NavigationDelegate NOP = request -> false;

    boolean handle(NavigationRequest request);
}
