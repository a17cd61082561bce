package com.amazon.mShop.securestorage;

/**
 * Error codes carried by {@link RetryableException} and {@link NonRetryableException}.
 */
public enum ErrorCode {
    INVALID_INPUT,
    NO_DATA_FOUND,
    DATA_EXPIRED,
    NOT_SUPPORTED,
    INTERNAL_ISSUE
}
