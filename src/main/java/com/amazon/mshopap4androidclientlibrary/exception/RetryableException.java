/*
 * Failure the caller may retry, such as a background timeout; the two-argument constructor passes
 * a null cause.
 */
package com.amazon.mshopap4androidclientlibrary.exception;

import com.amazon.mshopap4androidclientlibrary.model.ErrorCode;

/**
 * Retryable failure of the library.
 */
public class RetryableException extends AP4Exception {
    public RetryableException(String message, ErrorCode errorCode) {
        super(message, errorCode, null);
    }

    public RetryableException(String message, ErrorCode errorCode, Throwable cause) {
        super(message, errorCode, cause);
    }
}
