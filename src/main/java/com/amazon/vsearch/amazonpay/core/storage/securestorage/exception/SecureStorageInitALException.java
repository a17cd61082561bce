/*
 * Checked, auto-logged failure to open the QR store, raised with the underlying runtime error as
 * its cause. Its metric name is SCAN_AND_PAY_SecureStorageInitALException.
 */
package com.amazon.vsearch.amazonpay.core.storage.securestorage.exception;

import com.amazon.vsearch.amazonpay.core.exception.AutoLoggedException;

public class SecureStorageInitALException extends AutoLoggedException {
    public SecureStorageInitALException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
