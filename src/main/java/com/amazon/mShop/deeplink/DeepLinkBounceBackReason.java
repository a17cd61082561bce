package com.amazon.mShop.deeplink;

/**
 * Why a link was not opened in the app.
 */
public enum DeepLinkBounceBackReason {
    HOST_NOT_SUPPORTED,
    PATH_NOT_SUPPORTED,
    NO_MATCHING_RULE,
    INVALID_URI,
    CLIENT_RESULT_FUTURE_FAILURE
}
