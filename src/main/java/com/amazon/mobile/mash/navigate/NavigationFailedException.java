/*
 * Checked exception for a navigation that could not be carried out, carrying the MASHError code
 * the page sees.
 */
package com.amazon.mobile.mash.navigate;

import com.amazon.mobile.mash.error.MASHError;
import com.amazon.mobile.mash.error.NavigationStackError;

/**
 * A navigation that could not be carried out.
 */
public class NavigationFailedException extends Exception {
    private final MASHError mError;

    public NavigationFailedException(String message) {
        // Without an explicit error the code defaults to NAVIGATION_FAILED, so getError never
        // returns null through this constructor.
        this(message, NavigationStackError.NAVIGATION_FAILED);
    }

    public NavigationFailedException(String message, MASHError error) {
        super(message);
        mError = error;
    }

    public NavigationFailedException(String message, MASHError error, Throwable cause) {
        super(message, cause);
        mError = error;
    }

    public MASHError getError() {
        return mError;
    }
}
