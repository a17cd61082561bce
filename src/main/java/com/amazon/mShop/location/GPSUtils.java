package com.amazon.mShop.location;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Remembers when the automatic GPS location flow last ran (it runs again only after the server's
 * waiting time) and the validation token of the label that started it.
 */
public class GPSUtils {
    static final String PREFERENCES = "glow_gps";
    static final String LAST_ACTIVATED_KEY = "lastActivated";
    static final String VALIDATION_TOKEN_KEY = "validationToken";

    private final SharedPreferences preferences;
    private final String validationToken;

    public GPSUtils(Context context, String validationToken) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.validationToken = validationToken;
    }

    /** Whether the given hours have passed since the flow last ran (true when it never ran). */
    public boolean hasTimeElapsedSinceLastActivation(int hours) {
        long last = preferences.getLong(LAST_ACTIVATED_KEY, -1L);
        return last < 0 || System.currentTimeMillis() - last >= TimeUnit.HOURS.toMillis(hours);
    }

    public void recordGPSInfoFromServer() {
        preferences.edit().putString(VALIDATION_TOKEN_KEY, validationToken).apply();
    }

    public void updateLastActivatedRecord() {
        preferences.edit().putLong(LAST_ACTIVATED_KEY, System.currentTimeMillis()).apply();
    }
}
