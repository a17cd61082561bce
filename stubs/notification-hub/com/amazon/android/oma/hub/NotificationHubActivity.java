// Stand-in for the notification hub's screen: the titles and texts of the app's notifications,
// newest first.
package com.amazon.android.oma.hub;

import android.app.Activity;
import android.app.Notification;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class NotificationHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        final StatusBarNotification[] notifications = NotificationHubServiceImpl.activeNotifications(this);
        Arrays.sort(notifications, (a, b) -> Long.compare(b.getPostTime(), a.getPostTime()));
        for (StatusBarNotification notification : notifications) {
            final Bundle extras = notification.getNotification().extras;
            final TextView row = new TextView(this);
            row.setText(extras.getCharSequence(Notification.EXTRA_TITLE) + "\n"
                    + extras.getCharSequence(Notification.EXTRA_TEXT));
            row.setPadding(32, 24, 32, 24);
            list.addView(row);
        }
        if (notifications.length == 0) {
            final TextView empty = new TextView(this);
            empty.setText("No notifications");
            empty.setPadding(32, 24, 32, 24);
            list.addView(empty);
        }
        setContentView(list);
    }
}
