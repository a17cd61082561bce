package com.amazon.mShop.cachemanager.model.request.core

import com.amazon.mShop.cachemanager.model.common.CallerAuthContext
import com.amazon.mShop.cachemanager.model.common.QueryString
import com.amazon.mShop.securestorage.model.PageRequest
import com.amazon.mShop.securestorage.model.SortFilter

/** A read of a datatype's entries: by keys, by sort-key conditions, sorted, or a page of them. */
data class GetDataRequest(
    val callerAuthContext: CallerAuthContext,
    val datatypeId: String,
    val queryStringList: List<QueryString>? = null,
    val sortOperation: SortFilter? = null,
    val datatypeVersion: String? = null,
    val pageRequest: PageRequest? = null,
    val keyList: List<String>? = null
)
