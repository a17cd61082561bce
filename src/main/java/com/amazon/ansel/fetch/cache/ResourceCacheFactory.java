package com.amazon.ansel.fetch.cache;

/**
 * A factory for resource caches.
 *
 * @param <K> Type for the cache keys.
 * @param <V> Type for the cache values.
 */
public interface ResourceCacheFactory<K, V> {
    /**
     * Gets a resource cache.
     *
     * @param listener is an eviction event listener
     *
     * @return the resource cache.
     */
    ResourceCache<K, V> getCache(ResourceCacheListener<K, V> listener);
}
