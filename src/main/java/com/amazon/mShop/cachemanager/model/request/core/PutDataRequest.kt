package com.amazon.mShop.cachemanager.model.request.core

import com.amazon.mShop.cachemanager.model.common.CacheData
import com.amazon.mShop.cachemanager.model.common.CallerAuthContext

/** Entries to keep for cacheTTL milliseconds under the datatype. */
data class PutDataRequest(
    val callerAuthContext: CallerAuthContext,
    val datatypeId: String,
    val cacheData: List<CacheData>,
    val cacheTTL: Long,
    val datatypeVersion: String? = null
)
