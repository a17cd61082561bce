/*
 * Thrown when input is rejected, as ClientEapParamValidator does with INVALID_INPUT; the
 * constructors differ only in whether a cause is kept.
 */
package com.amazon.mshopap4androidclientlibrary.exception;

import com.amazon.mshopap4androidclientlibrary.model.ErrorCode;

/**
 * Validation failure of the library.
 */
public class ValidationException extends AP4Exception {
    public ValidationException(String message, ErrorCode errorCode) {
        super(message, errorCode, null);
    }

    public ValidationException(String message, ErrorCode errorCode, Throwable cause) {
        super(message, errorCode, cause);
    }
}
