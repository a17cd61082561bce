package com.amazon.mShop.cachemanager.model.common

/** What a caller asks to do: "read", "write" or "delete". */
data class OperationRequested(val operationType: String)
