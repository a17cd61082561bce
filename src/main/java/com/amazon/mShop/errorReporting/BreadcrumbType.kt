package com.amazon.mShop.errorReporting

/**
 * The kind of a breadcrumb left with ErrorReporter.leaveBreadcrumb.
 */
enum class BreadcrumbType {
    ERROR,
    LOG,
    MANUAL,
    NAVIGATION,
    PROCESS,
    REQUEST,
    STATE,
    USER
}
