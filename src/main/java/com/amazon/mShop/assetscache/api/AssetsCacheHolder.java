package com.amazon.mShop.assetscache.api;

/**
 * Service that holds the assets cache once it is ready.
 */
public interface AssetsCacheHolder {
    /**
     * @return the cache, or null while it is not ready
     */
    AssetsCache getAssetsCache();
}
