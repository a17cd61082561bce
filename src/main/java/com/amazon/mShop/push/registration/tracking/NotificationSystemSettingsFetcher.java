package com.amazon.mShop.push.registration.tracking;

/**
 * The OS settings of the app's notifications.
 */
public interface NotificationSystemSettingsFetcher {

    boolean areNotificationsEnabled();

    boolean isNotificationChannelExists(String channelId);

    boolean isNotificationChannelEnabled(String channelId);
}
