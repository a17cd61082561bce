/*
 * An unchecked exception whose message comes from a small error-code object. The class holds five
 * predefined codes, and both constructors copy only the code's text into the exception message.
 */
package com.amazon.atvin.sambha.exceptions;

/**
 * A failure of the miniTV web container, reported to crash detection with its error code.
 */
public class MWebInMShopException extends RuntimeException {
    /**
     * The code class defines no equals, so two codes with the same text are still distinct
     * objects.
     */
    public static final MWebInMShopExceptionErrorCode PARENT_NOT_AVAILABLE =
            new MWebInMShopExceptionErrorCode("Parent activity or web view not available");
    public static final MWebInMShopExceptionErrorCode ADVERTISING_ID_FETCH_EXCEPTION =
            new MWebInMShopExceptionErrorCode("Failed to fetch advertising id");
    public static final MWebInMShopExceptionErrorCode INVALID_SHARE_REQUEST =
            new MWebInMShopExceptionErrorCode("Invalid share request");
    public static final MWebInMShopExceptionErrorCode NETWORK_CALLBACK_NOT_REGISTERED =
            new MWebInMShopExceptionErrorCode("Network callback not registered");
    public static final MWebInMShopExceptionErrorCode NETWORK_CALLBACK_SECURITY_EXCEPTION =
            new MWebInMShopExceptionErrorCode("Network callback security exception");

    public MWebInMShopException(MWebInMShopExceptionErrorCode errorCode) {
        // Only the message is kept. The exception stores no reference to the code, so a catcher
        // can tell codes apart only by comparing getMessage() text.
        super(errorCode.getMessage());
    }

    public MWebInMShopException(Throwable cause, MWebInMShopExceptionErrorCode errorCode) {
        // Same as above, with the underlying failure kept as the cause.
        super(errorCode.getMessage(), cause);
    }

    /** The message of an error code. */
    public static class MWebInMShopExceptionErrorCode {
        private final String message;

        public MWebInMShopExceptionErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
