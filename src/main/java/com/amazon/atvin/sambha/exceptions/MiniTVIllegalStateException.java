/*
 * A checked exception whose message is one of three error-code strings; callers must catch or
 * declare it.
 */
package com.amazon.atvin.sambha.exceptions;

/**
 * A sign-in request the container cannot serve in its present state.
 */
public class MiniTVIllegalStateException extends Exception {
    public static final String ILLEGAL_STATE_PARENT_ACTIVITY_NOT_PRESENT = "PARENT_ACTIVITY_NOT_PRESENT";
    public static final String ILLEGAL_STATE_USER_NOT_LOGGED_IN_ERROR_CODE = "USER_NOT_LOGGED_IN";
    public static final String ILLEGAL_STATE_FRAGMENT_NOT_ATTACHED_TO_AMAZON_ACTIVITY_ERROR_CODE =
            "FRAGMENT_NOT_ATTACHED_TO_AMAZON_ACTIVITY";

    /**
     * The code becomes the message, and getMessage() returns it unchanged.
     */
    public MiniTVIllegalStateException(String errorCode) {
        super(errorCode);
    }
}
