/*
 * Generates a random UUID the first time getPseudoDeviceID runs, stores it in private preferences,
 * and returns the stored value on later calls.
 */
package com.amazon.core.services.deviceinformation;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mShop.platform.AndroidPlatform;

import java.util.UUID;

/**
 * Device facts; the pseudo device id is made once and kept in the app's preferences.
 */
public class DeviceInformationImpl implements DeviceInformation {

    static final String PREFERENCES = "com.amazon.core.services.deviceinformation";
    static final String PSEUDO_DEVICE_ID = "pseudoDeviceId";

    /**
     * Synchronized so that two concurrent first calls on one instance cannot each create a
     * different id.
     */
    @Override
    public synchronized String getPseudoDeviceID() {
        final SharedPreferences preferences = AndroidPlatform.getInstance().getApplicationContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(PSEUDO_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk asynchronously, but the in-memory preferences update at once,
            // so later reads in this process see the id. Clearing app data yields a new id.
            preferences.edit().putString(PSEUDO_DEVICE_ID, id).apply();
        }
        return id;
    }
}
