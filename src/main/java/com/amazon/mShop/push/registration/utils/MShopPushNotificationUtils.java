package com.amazon.mShop.push.registration.utils;

import com.amazon.mShop.push.registration.PushNotificationManager;

/**
 * Whether pushes can be handled in this process.
 */
public final class MShopPushNotificationUtils {
    private MShopPushNotificationUtils() {
    }

    public static boolean isPushNotificationAvailable() {
        return PushNotificationManager.getInstance() != null;
    }
}
