package com.amazon.appflow.datastream;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DataCache serves as a Map, mapping DataIdentifiers to a given type of object. This cache
 * automatically handles instantiation and caching of values associated with the given DataIdentifiers.
 * @param <K> The class type of the data identifier, used as the key of the cache.
 * @param <V> The class type of the mapped values.
 */
abstract class DataCache<K, V> {
    /**
     * ConcurrentHashMap rejects nulls, so identifiers and newEntry() results must be non-null.
     */
    protected final Map<K, V> identifierToEntryMap;

    public DataCache() {
        identifierToEntryMap = new ConcurrentHashMap<>();
    }

    /**
     * Get or create a new cache entry.
     * @param identifier The DataIdentifier to get the cache entry for.
     * @return The cache entry for the given identifier.
     */
    public V getOrCreateEntry(K identifier) {
        // A new entry is built on every call, even when one exists, so newEntry() must have no
        // side effects; putIfAbsent makes concurrent callers for one key all get the stored entry.
        V newEntry = newEntry();
        V existingEntry = identifierToEntryMap.putIfAbsent(identifier, newEntry);
        // putIfAbsent returns the existing entry, or null when the new entry was stored.
        return existingEntry != null ? existingEntry : newEntry;
    }

    /**
     * Retrieve an existing cache entry. Intended for when the cache has already been updated with the desired value.
     * @param identifier The DataIdentifier representing the cache entry.
     * @return The cache entry, or null if one doesn't exist.
     */
    public V getEntry(K identifier) {
        return identifierToEntryMap.get(identifier);
    }

    protected abstract V newEntry();
}
