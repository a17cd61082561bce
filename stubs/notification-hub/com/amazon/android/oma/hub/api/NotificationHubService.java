// Stand-in for the notification hub module's service, which this tree does not hold: the hub
// lists the app's notifications and asks for a badge while some came since it was last opened.
package com.amazon.android.oma.hub.api;

import android.app.Activity;

/**
 * The notification hub: the customer's notifications in the app.
 */
public interface NotificationHubService {
    void launchNotificationHubActivity(Activity activity);

    /** Notifications came since the hub was last opened. */
    boolean isBadgingRequired();

    /** The hub can be used: the app may show notifications. */
    boolean isNotificationHubEnabled();
}
