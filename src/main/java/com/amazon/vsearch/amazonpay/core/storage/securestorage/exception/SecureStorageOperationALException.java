/*
 * Checked, auto-logged failure of a store operation: an uncommitted write, or a response asked for
 * before anything was stored. Its metric name is SCAN_AND_PAY_SecureStorageOperationALException.
 */
package com.amazon.vsearch.amazonpay.core.storage.securestorage.exception;

import com.amazon.vsearch.amazonpay.core.exception.AutoLoggedException;

public class SecureStorageOperationALException extends AutoLoggedException {
    public SecureStorageOperationALException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
