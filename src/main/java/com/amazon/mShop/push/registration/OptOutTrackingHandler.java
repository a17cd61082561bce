package com.amazon.mShop.push.registration;

import android.content.Context;

import com.amazon.mShop.push.registration.utils.NotificationUtil;

/**
 * Tracks whether the customer turned the app's notifications off in the OS, and tells the
 * registration service when that changed since it was last told.
 */
public final class OptOutTrackingHandler {
    private final Context context;
    private final NotificationStateSharedPreferencesManager preferencesManager;

    private OptOutTrackingHandler(final Context context) {
        this.context = context;
        this.preferencesManager = new NotificationStateSharedPreferencesManager(context);
    }

    public static OptOutTrackingHandler createWithContext(final Context context) {
        return new OptOutTrackingHandler(context);
    }

    public OsNotificationDisplay getOSNotificationDisplay() {
        return OsNotificationDisplay.valueOf(preferencesManager.fetchOSNotificationDisplay());
    }

    /**
     * Sends the app information (which carries the OS notification state) when the state differs
     * from the one last sent and the app is registered.
     */
    public void fetchAndSendOSNotificationStateToPFE() {
        final String state = preferencesManager.fetchOSNotificationState();
        if (state.equals(preferencesManager.getOSNotificationStateStoredInKiang()) || NotificationUtil.getApplicationInstallId() == null) {
            return;
        }
        NotificationService.Factory.createNotificationService().updateAppInfo(context,
                NotificationUtil.createDefaultNotificationServiceUpdateCallback(), "OptOutTrackingHandler");
    }
}
