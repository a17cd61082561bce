/*
 * Entries, their time to live and an optional version, passed unchanged to secure storage.
 */
package com.amazon.mShop.cachemanager.model.request.storage

import com.amazon.mShop.cachemanager.model.common.CacheData

data class StoragePutRequest(
    val datatypeId: String,
    val cacheData: List<CacheData>,
    val cacheTTL: Long,
    val datatypeVersion: String?
)
