package com.amazon.mShop.cachemanager.model.request.core

import com.amazon.mShop.cachemanager.model.common.CallerAuthContext

/** Removes the datatype's entries with the given keys (all of them when there are none). */
data class DeleteDataRequest(
    val callerAuthContext: CallerAuthContext,
    val datatypeId: String,
    val datatypeVersion: String? = null,
    val keyList: List<String>? = null
)
