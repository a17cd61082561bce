/*
 * Failure that retrying will not cure; the two-argument constructor leaves the cause null, and the
 * three-argument one keeps it.
 */
package com.amazon.mshopap4androidclientlibrary.exception;

import com.amazon.mshopap4androidclientlibrary.model.ErrorCode;

/**
 * NonRetryable failure of the library.
 */
public class NonRetryableException extends AP4Exception {
    public NonRetryableException(String message, ErrorCode errorCode) {
        super(message, errorCode, null);
    }

    public NonRetryableException(String message, ErrorCode errorCode, Throwable cause) {
        super(message, errorCode, cause);
    }
}
