/*
 * An empty page: no entries and a next index of 0.
 */
package com.amazon.mShop.cachemanager.model.common

object Constants {
    @JvmField
    val EMPTY_PAGINATED_RESPONSE = CachePaginatedResponse("", 0)
}
