package com.amazon.mShop.cachemanager.model.common

/** One page of cache entries and the index the next page starts at. */
data class CachePaginatedResponse(val data: String, val nextIndex: Int)
