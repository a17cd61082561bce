package com.amazon.mShop.push.registration;

/**
 * Whether the OS shows the app's notifications.
 */
public enum OsNotificationDisplay {
    ENABLED,
    DISABLED
}
