package com.amazon.mShop.securestorage.killswitch;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The features whose secure storage has been switched off ("*" switches off all), kept in the
 * private preferences "secure_storage_kill_switch".
 */
public class KillSwitchLever {
    private static final String PREFS = "secure_storage_kill_switch";
    private static final String KEY_DISABLED = "disabled_features";
    private static final String ALL = "*";

    private final SharedPreferences preferences;

    public KillSwitchLever(final Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isSecureStorageSupported(final String featureId) {
        final Set<String> disabled = preferences.getStringSet(KEY_DISABLED, new HashSet<>());
        return !disabled.contains(ALL) && !disabled.contains(featureId);
    }

    public void setDisabledFeatures(final Set<String> featureIds) {
        preferences.edit().putStringSet(KEY_DISABLED, new HashSet<>(featureIds)).apply();
    }
}
