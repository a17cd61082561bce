/*
 * Base of the library's checked exceptions: each subclass passes a message, an ErrorCode and an
 * optional cause, and callers branch on getErrorCode.
 */
package com.amazon.mshopap4androidclientlibrary.exception;

import com.amazon.mshopap4androidclientlibrary.model.ErrorCode;

/**
 * A failure of the library, with its error code.
 */
public abstract class AP4Exception extends Exception {
    private final ErrorCode errorCode;

    protected AP4Exception(String message, ErrorCode errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
