package com.amazon.mShop.cachemanager.di

import com.amazon.mShop.cachemanager.module.impl.CacheCoreModuleImpl

/** Gives the cache's entry point its modules. */
interface CacheManagerComponent {
    fun inject(cacheCoreModuleImpl: CacheCoreModuleImpl)
}
