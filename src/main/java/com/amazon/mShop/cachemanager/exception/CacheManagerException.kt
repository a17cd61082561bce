package com.amazon.mShop.cachemanager.exception

/** A cache call that failed for a known reason, named by errorCode. */
class CacheManagerException(val errorCode: String, message: String?, cause: Throwable? = null) : Exception(message, cause)
