/*
 * Wraps a platform WebResourceError as a WebResourceErrorAdapter. The error code and description
 * pass through unchanged. The primary error is always -1 (not an SSL error) and the URL is always
 * null, because this platform type carries neither.
 */
package com.amazon.mShop.error;

import android.webkit.WebResourceError;

/**
 * A WebResourceError of the web view.
 */
public class MshopWebResourceErrorAdapter implements WebResourceErrorAdapter {
    private final WebResourceError mError;

    public MshopWebResourceErrorAdapter(WebResourceError error) {
        mError = error;
    }

    @Override
    public int getErrorCode() {
        return mError.getErrorCode();
    }

    @Override
    public CharSequence getDescription() {
        return mError.getDescription();
    }

    @Override
    public int getPrimaryError() {
        return -1;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String toString() {
        // Built through the getters, so the text matches what callers of the adapter read.
        return "WebResourceError{" + getErrorCode() + ", " + getDescription() + "}";
    }
}
