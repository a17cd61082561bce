/*
 * StorageModuleImpl's toGetRequest copies every field into secure storage's get request, for both
 * whole reads and paged reads.
 */
package com.amazon.mShop.cachemanager.model.request.storage

import com.amazon.mShop.cachemanager.model.common.QueryString
import com.amazon.mShop.securestorage.model.PageRequest
import com.amazon.mShop.securestorage.model.SortFilter

data class StorageGetRequest(
    val datatypeId: String,
    val queryStringList: List<QueryString>?,
    val sortOperation: SortFilter?,
    val datatypeVersion: String?,
    val pageRequest: PageRequest?,
    val keyList: List<String>?
)
