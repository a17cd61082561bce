/*
 * Interface for persisted settings: typed get and put pairs for strings, booleans, ints and longs,
 * plus remove. Only getBoolean offers a caller default; other missing-key results depend on the
 * implementation.
 */
package com.amazon.rio.j2me.client.persistence;

/**
 * Key/value settings kept by the platform across runs.
 */
public interface DataStore {

    String getString(String key);

    void putString(String key, String value);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value);

    int getInt(String key);

    void putInt(String key, int value);

    long getLong(String key);

    void putLong(String key, long value);

    void remove(String key);
}
