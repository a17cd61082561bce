// Stand-in for the notification hub module's service: it reads the app's notifications from the
// phone's notification manager; the hub is enabled while the app may post notifications, and asks
// for a badge while a notification was posted after the hub was last opened.
package com.amazon.android.oma.hub;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationManagerCompat;

import com.amazon.android.oma.hub.api.NotificationHubService;
import com.amazon.mShop.platform.Platform;

public class NotificationHubServiceImpl implements NotificationHubService {
    private static final String PREFS = "notification_hub";
    private static final String LAST_OPENED = "last_opened";

    @Override
    public void launchNotificationHubActivity(Activity activity) {
        prefs().edit().putLong(LAST_OPENED, System.currentTimeMillis()).apply();
        activity.startActivity(new Intent(activity, NotificationHubActivity.class));
    }

    @Override
    public boolean isBadgingRequired() {
        final long lastOpened = prefs().getLong(LAST_OPENED, 0);
        for (StatusBarNotification notification : activeNotifications(context())) {
            if (notification.getPostTime() > lastOpened) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isNotificationHubEnabled() {
        return NotificationManagerCompat.from(context()).areNotificationsEnabled();
    }

    static StatusBarNotification[] activeNotifications(Context context) {
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Context context() {
        return (Context) Platform.Factory.getInstance().getApplicationContext();
    }
}
