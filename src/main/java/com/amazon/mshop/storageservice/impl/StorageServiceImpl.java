/*
 * Hands out one storage instance per name, each backed by a private SharedPreferences file.
 * getStorageInstance checks the name, then builds the instance once through the app context from
 * ContextService, and returns the same object on later calls with that name. Every call on an
 * instance maps onto its one preferences file. Writes use apply(), so they return before the disk
 * write ends, while later reads in the process already see the new value.
 */
package com.amazon.mshop.storageservice.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.core.services.context.ContextService;
import com.amazon.mshop.storageservice.StorageServiceException;
import com.amazon.mshop.storageservice.api.StorageInstance;
import com.amazon.mshop.storageservice.api.StorageService;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registered {@link StorageService}: each instance is a private preferences file named
 * "storage_&lt;name&gt;" (':' in names becomes '_').
 */
public class StorageServiceImpl implements StorageService {
    /**
     * computeIfAbsent on a ConcurrentHashMap is atomic, so racing threads still get a single
     * instance per name; entries are never removed.
     */
    private final Map<String, StorageInstance> mInstances = new ConcurrentHashMap<>();

    @Override
    public StorageInstance getStorageInstance(final String name) throws StorageServiceException {
        // Null, empty and whitespace-only names such as "  " are rejected before any file is
        // opened.
        if (name == null || name.trim().isEmpty()) {
            throw new StorageServiceException("A storage instance needs a name");
        }
        return mInstances.computeIfAbsent(name, key -> {
            final Context context = ShopKitProvider.getService(ContextService.class).getAppContext();
            // The file name is derived from the key, e.g. "cart:v2" opens "storage_cart_v2".
            return new PreferencesInstance(context.getSharedPreferences("storage_" + key.replace(':', '_'), Context.MODE_PRIVATE));
        });
    }

    private static final class PreferencesInstance implements StorageInstance {
        private final SharedPreferences mPreferences;

        PreferencesInstance(final SharedPreferences preferences) {
            mPreferences = preferences;
        }

        @Override
        public void setString(final String key, final String value) {
            mPreferences.edit().putString(key, value).apply();
        }

        @Override
        public String getString(final String key) {
            return mPreferences.getString(key, null);
        }

        @Override
        public void setLong(final String key, final long value) {
            mPreferences.edit().putLong(key, value).apply();
        }

        @Override
        public Long getLong(final String key) {
            // The contains check keeps a stored 0 apart from a missing key: a missing key gives
            // null, a stored 0 gives 0L.
            return mPreferences.contains(key) ? mPreferences.getLong(key, 0L) : null;
        }

        @Override
        public void delete(final String key) {
            mPreferences.edit().remove(key).apply();
        }

        @Override
        public String[] getAllKeys() {
            // A file with no entries gives a zero-length array.
            return mPreferences.getAll().keySet().toArray(new String[0]);
        }

        @Override
        public void clear() {
            mPreferences.edit().clear().apply();
        }
    }
}
