package com.amazon.mShop.securestorage;

/**
 * A secure storage failure that the caller may retry.
 */
public class RetryableException extends Exception {

    private final ErrorCode errorCode;

    public RetryableException(final String message, final ErrorCode errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
