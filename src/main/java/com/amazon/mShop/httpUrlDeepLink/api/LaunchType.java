package com.amazon.mShop.httpUrlDeepLink.api;

/**
 * How the app was launched.
 */
public enum LaunchType {
    DEEPLINK
}
