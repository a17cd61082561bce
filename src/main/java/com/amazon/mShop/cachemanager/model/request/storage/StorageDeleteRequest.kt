/*
 * Names the datatype, its optional version and the keys whose entries to remove.
 */
package com.amazon.mShop.cachemanager.model.request.storage

data class StorageDeleteRequest(
    val datatypeId: String,
    val datatypeVersion: String?,
    val keyList: List<String>?
)
