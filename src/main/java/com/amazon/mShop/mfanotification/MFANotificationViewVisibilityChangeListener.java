package com.amazon.mShop.mfanotification;

/**
 * Told when the sign-in notification view at the bottom of the page shows (with its height in dp)
 * or hides.
 */
public interface MFANotificationViewVisibilityChangeListener {
    void onNotificationViewVisibilityChange(int height, boolean shouldShow);
}
