package com.amazon.mShop.mfanotification;

/**
 * The sign-in (multi-factor) notification shown at the bottom of pages.
 */
public interface MFANotificationService {
    void addNotificationViewVisibilityChangeListener(MFANotificationViewVisibilityChangeListener listener);
}
