package com.amazon.mShop.securestorage.model;

/**
 * Whether the key of a feature needs the user to authenticate.
 */
public enum AuthenticationType {
    NONE,
    DEVICE_CREDENTIAL
}
