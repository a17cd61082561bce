package com.amazon.mShop.push.registration;

import android.content.Context;

/**
 * Client of the push registration service: registers the device's push token with the app
 * information and gets the application install id back, then keeps the information up to date.
 */
public interface NotificationService {

    interface RegistrationCallback {
        void onSuccess(String applicationInstallId);

        void onException(Exception ex);
    }

    interface UpdateCallback {
        void onSuccess();

        void onException(Exception ex);
    }

    void register(Context context, String deviceToken, RegistrationCallback callback);

    void updateAppInfo(Context context, UpdateCallback callback, String reason);

    final class Factory {
        private Factory() {
        }

        public static NotificationService createNotificationService() {
            return new KiangNotificationService();
        }
    }
}
