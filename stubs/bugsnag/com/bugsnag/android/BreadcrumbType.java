/* Stand-in for the Bugsnag SDK (see Bugsnag.java): the kind of a breadcrumb. */
package com.bugsnag.android;

public enum BreadcrumbType {
    ERROR,
    LOG,
    MANUAL,
    NAVIGATION,
    PROCESS,
    REQUEST,
    STATE,
    USER
}
