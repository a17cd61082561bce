/*
 * Gives secure storage the current wall-clock time in epoch milliseconds.
 */
package com.amazon.mShop.securestorage.util;

public final class DateTimeUtils {
    private DateTimeUtils() {
    }

    public static long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }
}
