package com.amazon.mobile.mash.error;

/**
 * An error a MASH operation reports, with the code the page sees.
 */
public interface MASHError {
    String getErrorCode();
}
