package com.amazon.mShop.error;

/**
 * A web resource error, whichever API reported it.
 */
public interface WebResourceErrorAdapter {
    int getErrorCode();

    CharSequence getDescription();

    /**
     * @return the SSL error kind, or -1 for other errors
     */
    int getPrimaryError();

    String getUrl();
}
