package com.amazon.mShop.startup.sequence.api;

/**
 * What the launching intent asks for.
 */
public enum StartupIntentType {
    /** The home screen (the launcher icon). */
    HOME,
    /** A public web link opened in the app. */
    PUBLIC_URL
}
