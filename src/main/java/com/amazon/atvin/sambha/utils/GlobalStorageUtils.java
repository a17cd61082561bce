package com.amazon.atvin.sambha.utils;

/**
 * Values shared across the miniTV container for the life of the process.
 */
public final class GlobalStorageUtils {
    private static volatile long mwebInMshopStartTime;

    private GlobalStorageUtils() {
    }

    public static long getMwebInMshopStartTime() {
        return mwebInMshopStartTime;
    }

    public static void setMwebInMshopStartTime(long startTime) {
        mwebInMshopStartTime = startTime;
    }
}
