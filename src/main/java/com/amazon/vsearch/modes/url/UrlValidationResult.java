package com.amazon.vsearch.modes.url;

/**
 * Whether a URL may be opened in the app, and why not.
 */
public class UrlValidationResult {
    public enum ErrorType {
        EMPTY_URL,
        INSECURE_SCHEME,
        UNTRUSTED_HOST
    }

    private final ErrorType errorType;

    public UrlValidationResult(ErrorType errorType) {
        this.errorType = errorType;
    }

    public boolean isValid() {
        return errorType == null;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
