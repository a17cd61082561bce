package com.amazon.mShop.payments.reactnative.tapandpaysdk;

import java.io.Serializable;

/**
 * What the error screen shows for one error code, as script configured it in the request's
 * "errorCodes".
 */
public class ErrorScreenPayload implements Serializable {
    private final String title;
    private final String message;

    public ErrorScreenPayload(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
