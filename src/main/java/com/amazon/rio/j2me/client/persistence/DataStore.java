package com.amazon.rio.j2me.client.persistence;

/**
 * Persistent key-value settings of the app. Missing keys read as null, 0 or false.
 */
public interface DataStore {

    String getString(String key);

    void putString(String key, String value);

    int getInt(String key);

    void putInt(String key, int value);

    long getLong(String key);

    void putLong(String key, long value);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value);

    void remove(String key);
}
