package com.amazon.mshop.storageservice.api;

/**
 * One named key-value store.
 */
public interface StorageInstance {

    void setString(String key, String value);

    String getString(String key);

    void setLong(String key, long value);

    /** @return the value, or null when the key is not set */
    Long getLong(String key);

    void delete(String key);

    String[] getAllKeys();

    void clear();
}
