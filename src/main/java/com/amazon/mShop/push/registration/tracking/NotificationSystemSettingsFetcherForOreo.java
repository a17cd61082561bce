/*
 * Wraps the system NotificationManager for the app-wide switch and per-channel checks; instances
 * are made only through createWithContext.
 */
package com.amazon.mShop.push.registration.tracking;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Reads the notification settings from the NotificationManager, channels included (Android O on).
 */
public final class NotificationSystemSettingsFetcherForOreo implements NotificationSystemSettingsFetcher {
    private final NotificationManager notificationManager;

    private NotificationSystemSettingsFetcherForOreo(final Context context) {
        notificationManager = context.getSystemService(NotificationManager.class);
    }

    public static NotificationSystemSettingsFetcher createWithContext(final Context context) {
        return new NotificationSystemSettingsFetcherForOreo(context);
    }

    @Override
    public boolean areNotificationsEnabled() {
        return notificationManager.areNotificationsEnabled();
    }

    @Override
    public boolean isNotificationChannelExists(final String channelId) {
        // A channel counts as existing when the manager returns one for the id; a channel never
        // created gives null.
        return notificationManager.getNotificationChannel(channelId) != null;
    }

    @Override
    public boolean isNotificationChannelEnabled(final String channelId) {
        final NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        // A missing channel counts as disabled; an existing one is enabled unless its importance
        // is IMPORTANCE_NONE, so IMPORTANCE_LOW still gives true.
        return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}
