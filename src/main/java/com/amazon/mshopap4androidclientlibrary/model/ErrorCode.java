package com.amazon.mshopap4androidclientlibrary.model;

/**
 * Error codes carried by the library's exceptions.
 */
public enum ErrorCode {
    INVALID_INPUT,
    SECURE_STORAGE_ISSUE,
    INTERNAL_ISSUE,
    TIMEOUT
}
