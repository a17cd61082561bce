/*
 * Wraps AndroidX NotificationManagerCompat behind a static factory, and only answers whether the
 * user allows the app's notifications.
 */
package com.amazon.mobile.android.support.notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the user lets the app post notifications.
 */
public final class NotificationManagerCompatLite {
    private final NotificationManagerCompat mNotificationManager;

    private NotificationManagerCompatLite(Context context) {
        mNotificationManager = NotificationManagerCompat.from(context);
    }

    public static NotificationManagerCompatLite from(Context context) {
        // Each call builds a new wrapper; nothing is cached.
        return new NotificationManagerCompatLite(context);
    }

    public boolean areNotificationsEnabled() {
        return mNotificationManager.areNotificationsEnabled();
    }
}
