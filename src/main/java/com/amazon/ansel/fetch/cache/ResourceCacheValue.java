package com.amazon.ansel.fetch.cache;

/**
 * A resource cache value wrapper that has a byte count.
 *
 * @param <Value> is the type for this {@link ResourceCacheValue} cache entry's reference.
 */
public class ResourceCacheValue<Value> {

    /** The number of bytes for this cache entry. */
    private int byteCount;

    /**
     * Get the number of bytes for this cache entry.
     *
     * @return the number of bytes for this cache entry.
     */
    public int getByteCount() {
        // This is the entry's weight in MemoryLimitedLruCache, so it should stay fixed while
        // cached.
        return byteCount;
    }

}
