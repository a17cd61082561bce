package com.amazon.mShop.securestorage;

/**
 * A secure storage failure that the caller should not retry.
 */
public class NonRetryableException extends Exception {

    private final ErrorCode errorCode;

    public NonRetryableException(final String message, final ErrorCode errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public NonRetryableException(final String message, final ErrorCode errorCode, final Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
