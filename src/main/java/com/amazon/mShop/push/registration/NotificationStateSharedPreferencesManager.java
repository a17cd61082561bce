/*
 * Reports the OS notification switch in two string forms and keeps, in private preferences, the
 * forms last sent to the registration service. The fetch methods ask the NotificationManager
 * afresh on each call, while the stored getters only read preferences, so OptOutTrackingHandler
 * can compare the live state with the stored one and send an update when they differ.
 */
package com.amazon.mShop.push.registration;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mShop.push.registration.tracking.NotificationSystemSettingsFetcherForOreo;

/**
 * The OS notification state ("ON"/"OFF") and display now, and the values last sent to the
 * registration service (private preferences "NotificationState").
 */
public class NotificationStateSharedPreferencesManager {
    static final String STATE_ON = "ON";
    static final String STATE_OFF = "OFF";
    private static final String PREFS = "NotificationState";
    private static final String KEY_STATE = "osNotificationStateInKiang";
    private static final String KEY_DISPLAY = "osNotificationDisplayInKiang";

    private final Context context;
    private final SharedPreferences preferences;

    public NotificationStateSharedPreferencesManager(final Context context) {
        this.context = context;
        // Preferences are opened once per manager; apply() in the setters changes the in-memory
        // copy at once and writes to disk later.
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String fetchOSNotificationState() {
        return NotificationSystemSettingsFetcherForOreo.createWithContext(context).areNotificationsEnabled() ? STATE_ON : STATE_OFF;
    }

    public String fetchOSNotificationDisplay() {
        // Returns an enum constant name so that OsNotificationDisplay.valueOf accepts it.
        return NotificationSystemSettingsFetcherForOreo.createWithContext(context).areNotificationsEnabled()
                ? OsNotificationDisplay.ENABLED.name() : OsNotificationDisplay.DISABLED.name();
    }

    public String getOSNotificationStateStoredInKiang() {
        // Null until a state has been stored, so the first comparison with the live state never
        // matches.
        return preferences.getString(KEY_STATE, null);
    }

    public void updateOSNotificationStateStoredInKiang(final String state) {
        preferences.edit().putString(KEY_STATE, state).apply();
    }

    public void updateOSNotificationDisplayStoredInKiang(final String display) {
        preferences.edit().putString(KEY_DISPLAY, display).apply();
    }
}
