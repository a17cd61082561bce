/*
 * Implements the platform as a process-wide singleton. setApplicationContext must run before use,
 * because getApplicationContext and getDataStore throw IllegalStateException until then. Each
 * getDataStore call wraps the same named SharedPreferences file in a new adapter. Main-thread work
 * goes through a lazily created Handler on the main looper.
 */
package com.amazon.mShop.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.amazon.rio.j2me.client.persistence.DataStore;

/**
 * The Android platform: the application context (set when the Application is created), a
 * SharedPreferences-backed settings store, and the main thread.
 */
public final class AndroidPlatform implements Platform {

    /**
     * Name of the SharedPreferences file; changing it leaves stored settings behind in the old
     * file.
     */
    static final String DATA_STORE_NAME = "com.amazon.mShop.platform.DataStore";

    private static final AndroidPlatform INSTANCE = new AndroidPlatform();

    /**
     * Volatile so that a context set on one thread is seen by readers on other threads.
     */
    private volatile Context mContext;
    private Handler mMainHandler;

    private AndroidPlatform() {
    }

    public static AndroidPlatform getInstance() {
        return INSTANCE;
    }

    /** Binds the platform to the application. */
    public void setApplicationContext(Context context) {
        // Prefers the application context so that a passed Activity is not held for the life of
        // the process. Falls back to the given context when the application context is null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Context getApplicationContext() {
        if (mContext == null) {
            throw new IllegalStateException("AndroidPlatform has no application context yet");
        }
        return mContext;
    }

    @Override
    public DataStore getDataStore() {
        return new PreferencesDataStore(getApplicationContext().getSharedPreferences(DATA_STORE_NAME,
                Context.MODE_PRIVATE));
    }

    @Override
    public void invokeLater(Runnable runnable) {
        // Always posts, even when already on the main thread, so the runnable runs after the
        // current message finishes.
        mainHandler().post(runnable);
    }

    /** Runs the runnable now when on the main thread, else posts it there. */
    public void runOnUiThread(Runnable runnable) {
        // On the main thread, the runnable runs synchronously before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            invokeLater(runnable);
        }
    }

    private synchronized Handler mainHandler() {
        // Built on first use, and rebuilt if the handler's looper no longer matches the main
        // looper.
        if (mMainHandler == null || mMainHandler.getLooper() != Looper.getMainLooper()) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private static final class PreferencesDataStore implements DataStore {

        private final SharedPreferences mPreferences;

        PreferencesDataStore(SharedPreferences preferences) {
            mPreferences = preferences;
        }

        @Override
        public String getString(String key) {
            return mPreferences.getString(key, null);
        }

        @Override
        public void putString(String key, String value) {
            // apply updates memory at once and writes to disk asynchronously, so an immediate read
            // sees the new value, but a crash before the write can lose it.
            mPreferences.edit().putString(key, value).apply();
        }

        @Override
        public int getInt(String key) {
            // Absent keys read as 0, 0L or false, so a stored zero and a missing key look the
            // same.
            return mPreferences.getInt(key, 0);
        }

        @Override
        public void putInt(String key, int value) {
            mPreferences.edit().putInt(key, value).apply();
        }

        @Override
        public long getLong(String key) {
            return mPreferences.getLong(key, 0L);
        }

        @Override
        public void putLong(String key, long value) {
            mPreferences.edit().putLong(key, value).apply();
        }

        @Override
        public boolean getBoolean(String key) {
            return mPreferences.getBoolean(key, false);
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            return mPreferences.getBoolean(key, defaultValue);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            mPreferences.edit().putBoolean(key, value).apply();
        }

        @Override
        public void remove(String key) {
            mPreferences.edit().remove(key).apply();
        }
    }
}
