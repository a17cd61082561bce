package com.amazon.mShop.cachemanager.model.common

/** The datatype a caller asks for. */
data class ResourceRequested(val datatypeId: String)
