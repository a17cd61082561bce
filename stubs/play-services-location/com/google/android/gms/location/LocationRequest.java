// Stand-in of Play services' location request: the interval, priority and expiration the app sets.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long mInterval = 3_600_000L;
    private long mExpirationDuration = Long.MAX_VALUE;
    private int mPriority = PRIORITY_BALANCED_POWER_ACCURACY;

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public LocationRequest setExpirationDuration(long millis) {
        mExpirationDuration = millis;
        return this;
    }

    /**
     * Kept but never read back: this stub has no getPriority, unlike Play services.
     */
    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }

    public long getExpirationDuration() {
        return mExpirationDuration;
    }
}
