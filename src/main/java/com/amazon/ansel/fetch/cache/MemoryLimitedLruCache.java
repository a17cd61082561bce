package com.amazon.ansel.fetch.cache;

import androidx.collection.LruCache;

/**
 * An implementation of an LruCache that limits the number of entries kept based on the sum of
 * byte counts contained in its values.
 *
 * @param <K> The Key type for this LruCache.
 * @param <V> The Value type for this LruCache.
 */
public class MemoryLimitedLruCache<K, V extends ResourceCacheValue<?>> extends LruCache<K, V> implements ResourceCache<K, V> {

    private final ResourceCacheListener<K, V> listener;

    public MemoryLimitedLruCache(int maxSize, ResourceCacheListener<K, V> listener) {
        super(maxSize);
        this.listener = listener;
    }

    /**
     * Each entry weighs its byte count, so maxSize is a total byte budget, not an entry count.
     */
    @Override
    protected int sizeOf(K key, V value) {
        return value.getByteCount();
    }

    @Override
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
        if (listener != null) {
            // Removal, eviction or replacement by a different value notifies the listener; putting
            // back the same instance does not.
            if (newValue == null || newValue != oldValue) {
                listener.evict(key, oldValue);
            }
        }
    }
}
