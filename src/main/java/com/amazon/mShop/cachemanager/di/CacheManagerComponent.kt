package com.amazon.mShop.cachemanager.di

import com.amazon.mShop.cachemanager.module.impl.CacheCoreModuleImpl
import com.amazon.mShop.cachemanager.module.impl.StorageModuleImpl

/** Gives the cache's entry point and its listeners their modules. */
interface CacheManagerComponent {
    val storageModuleImpl: StorageModuleImpl

    fun inject(cacheCoreModuleImpl: CacheCoreModuleImpl)
}
