package com.amazon.mShop.core.features.weblab;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mShop.platform.AndroidPlatform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The treatments of the last successful session ("safe state"), which crash recovery falls back
 * to: treatments read in this session are kept and saved once the session succeeds.
 */
public class SafeTreatmentStore {

    static final String PREFERENCES = "com.amazon.mShop.core.features.weblab.SafeTreatments";

    private final Map<String, String> mSessionTreatments = new ConcurrentHashMap<>();

    public void putWeblabTreatment(String weblabName, String treatment) {
        if (weblabName != null && treatment != null) {
            mSessionTreatments.put(weblabName, treatment);
        }
    }

    public void saveSafeState() {
        final SharedPreferences.Editor editor = preferences().edit();
        for (Map.Entry<String, String> entry : mSessionTreatments.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /** The treatment of the last successful session, or the default. */
    public String getSafeTreatment(String weblabName, String defaultTreatment) {
        return preferences().getString(weblabName, defaultTreatment);
    }

    private static SharedPreferences preferences() {
        return AndroidPlatform.getInstance().getApplicationContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
