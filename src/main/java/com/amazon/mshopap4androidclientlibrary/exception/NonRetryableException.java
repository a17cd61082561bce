package com.amazon.mshopap4androidclientlibrary.exception;

import com.amazon.mshopap4androidclientlibrary.model.ErrorCode;

/**
 * NonRetryable failure of the library, with its error code.
 */
public class NonRetryableException extends Exception {
    private final ErrorCode errorCode;

    public NonRetryableException(String message, ErrorCode errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public NonRetryableException(String message, ErrorCode errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
