package com.amazon.ansel.fetch.cache;

/**
 * An interface for Resource cache Listeners.  The Resource cache Listener listens for
 * removed resources from the resource cache.
 *
 * @param <Key>   is the key type associated with the resource to be evicted
 * @param <Value> is the value type associated with the resource to be evicted
 */
public interface ResourceCacheListener<Key, Value> {
    /**
     * Evict is called by the resource cache.  It notifies the ResourceCacheListener
     * of an eviction that has occurred in the resource cache.
     *
     * @param resourceId is the unique identifier associated with the resource to be evicted
     * @param resource   is the resource to be evicted.
     */
    void evict(Key resourceId, Value resource);
}
