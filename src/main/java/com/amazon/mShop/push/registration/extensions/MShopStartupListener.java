package com.amazon.mShop.push.registration.extensions;

import android.content.Context;

import com.amazon.mShop.push.registration.PushNotificationManager;
import com.amazon.mShop.push.registration.utils.NotificationUtil;
import com.amazon.mShop.push.registration.utils.PushStateSyncScheduler;
import com.amazon.mShop.startup.AppStartupListener;

/**
 * Startup listener of the push registration (point com.amazon.mShop.android.startup.events):
 * registers a token that was received but never registered, and schedules the sync of the OS
 * notification state.
 */
public class MShopStartupListener implements AppStartupListener {

    @Override
    public void onAppStartup(final Context context) {
        final PushNotificationManager manager = PushNotificationManager.getInstance();
        final String token = manager.getCurrentMShopDeviceToken();
        if (token != null && NotificationUtil.getApplicationInstallId() == null) {
            manager.updateDeviceToken(token);
        }
        PushStateSyncScheduler.scheduleSyncTasks();
    }
}
