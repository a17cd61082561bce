/*
 * Hands out increasing notification ids from one process-wide counter.
 */
package com.amazon.mShop.push.registration.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids of the app's system notifications.
 */
public final class MShopSystemNotificationManagerUtil {
    /**
     * Starts from the clock's last five digits, 0 to 99999; with millis ending in 42000 the first
     * id is 42001, then 42002.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    private MShopSystemNotificationManagerUtil() {
    }

    public static int getNextUniqueNotificationId() {
        return NEXT_ID.incrementAndGet();
    }
}
