package com.amazon.mShop.thirdparty.navigation.api;

/**
 * Why a third-party page could not be shown: 1 no supported browser, 2 no browser installed,
 * 999 an unexpected failure.
 */
public class InAppBrowserNavigationError {
    private final int mErrorCode;
    private final Exception mException;

    public InAppBrowserNavigationError(int errorCode, Exception exception) {
        mErrorCode = errorCode;
        mException = exception;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public Exception getException() {
        return mException;
    }

    @Override
    public String toString() {
        return "InAppBrowserNavigationError{" + mErrorCode + ", " + mException + "}";
    }
}
