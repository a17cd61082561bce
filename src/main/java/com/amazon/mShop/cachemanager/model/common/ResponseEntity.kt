package com.amazon.mShop.cachemanager.model.common

/** The answer of a cache call: a code ("SUCCESS" or the error's), a message and the data. */
data class ResponseEntity<T>(val code: String, val message: String, val data: T)
