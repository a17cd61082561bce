package com.amazon.mshopap4androidclientlibrary.exception;

import com.amazon.mshopap4androidclientlibrary.model.ErrorCode;

/**
 * Retryable failure of the library, with its error code.
 */
public class RetryableException extends Exception {
    private final ErrorCode errorCode;

    public RetryableException(String message, ErrorCode errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public RetryableException(String message, ErrorCode errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
