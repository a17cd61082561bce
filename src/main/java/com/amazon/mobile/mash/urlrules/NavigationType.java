package com.amazon.mobile.mash.urlrules;

/**
 * How a navigation in a MASH web view came about.
 */
public enum NavigationType {
    INITIAL_LOAD,
    USER_NAV,
    REDIRECT,
    BACK
}
