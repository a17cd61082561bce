package com.amazon.mShop.payments.reactnative.tapandpaysdk.exceptions;

/**
 * A failure of the plugin, carrying the status and error code that go back to script.
 */
public class TapAndPayRNSdkException extends Exception {
    private final String status;
    private final String errorCode;

    public TapAndPayRNSdkException(String status, String errorCode, String message, Throwable cause) {
        super(message, cause);
        this.status = status;
        this.errorCode = errorCode;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
