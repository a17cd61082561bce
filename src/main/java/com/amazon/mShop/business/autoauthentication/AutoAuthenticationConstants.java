package com.amazon.mShop.business.autoauthentication;

/**
 * Constants of the automatic (bootstrap SSO) sign-in.
 */
public final class AutoAuthenticationConstants {

    private AutoAuthenticationConstants() {
    }

    /** Rejections of the sign-in page's calls: a code and a message for script. */
    public enum Error {
        BOOTSTRAP_UNSUCCESSFUL("BOOTSTRAP_UNSUCCESSFUL", "No account could be bootstrapped from another app"),
        BOOTSTRAP_INFORMATION_EXPIRED("BOOTSTRAP_INFORMATION_EXPIRED", "The bootstrapped account information has expired"),
        REGISTRATION_UNSUCCESSFUL("REGISTRATION_UNSUCCESSFUL", "The account could not be registered"),
        NO_SIGN_IN_PAGE("NO_SIGN_IN_PAGE", "No automatic sign-in page is showing");

        private final String code;
        private final String message;

        Error(final String code, final String message) {
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
