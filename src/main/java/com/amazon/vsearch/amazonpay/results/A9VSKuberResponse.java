package com.amazon.vsearch.amazonpay.results;

/**
 * The code-resolve service's answer: the page to open, or an error and its message for the user.
 */
public class A9VSKuberResponse {
    private String redirectUrl;
    private String errorCode;
    private String errorMessageForUser;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessageForUser() {
        return errorMessageForUser;
    }
}
