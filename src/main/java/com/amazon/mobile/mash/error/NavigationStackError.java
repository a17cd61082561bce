/*
 * Navigation-stack failure codes. Each constant's getErrorCode is its own name, so NOT_MODAL
 * reports "NOT_MODAL".
 */
package com.amazon.mobile.mash.error;

/**
 * Errors of navigation-stack operations.
 */
public enum NavigationStackError implements MASHError {
    BACK_AMOUNT_TOO_LARGE,
    BOOKMARK_NOT_FOUND,
    NAVIGATION_FAILED,
    INVALID_PARAMETERS,
    NOT_MODAL;

    @Override
    public String getErrorCode() {
        return name();
    }
}
