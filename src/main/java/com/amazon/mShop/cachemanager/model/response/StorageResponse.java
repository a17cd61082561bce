package com.amazon.mShop.cachemanager.model.response;

/**
 * Entries read from the cache as a JSON array of {"key", "data"} objects, and the index the next
 * page starts at (0 for a read that is not paged).
 */
public class StorageResponse {
    private final String data;
    private final int nextIndex;

    public StorageResponse(final String data, final int nextIndex) {
        this.data = data;
        this.nextIndex = nextIndex;
    }

    public String getData() {
        return data;
    }

    public int getNextIndex() {
        return nextIndex;
    }
}
