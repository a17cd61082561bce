package com.amazon.mShop.thirdparty.navigation.api;

/**
 * Look of the in-app browser's dismiss button.
 */
public enum DismissButtonStyle {
    CLOSE,
    BACK
}
