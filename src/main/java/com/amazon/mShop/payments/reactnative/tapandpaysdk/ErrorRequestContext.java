/*
 * An immutable, serializable bundle of a failed request's action, id, error code and screen
 * payload, passed to ErrorScreenActivity as an intent extra.
 */
package com.amazon.mShop.payments.reactnative.tapandpaysdk;

import java.io.Serializable;

/**
 * The failed request handed to ErrorScreenActivity.
 */
public class ErrorRequestContext implements Serializable {
    private final String action;
    private final String requestId;
    private final String errorCode;
    /**
     * Must be Serializable, as ErrorScreenPayload is, or writing this context into the intent
     * fails.
     */
    private final ErrorScreenPayload errorScreenPayload;

    public ErrorRequestContext(String action, String requestId, String errorCode, ErrorScreenPayload errorScreenPayload) {
        this.action = action;
        this.requestId = requestId;
        this.errorCode = errorCode;
        this.errorScreenPayload = errorScreenPayload;
    }

    public String getAction() {
        return action;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ErrorScreenPayload getErrorScreenPayload() {
        return errorScreenPayload;
    }
}
