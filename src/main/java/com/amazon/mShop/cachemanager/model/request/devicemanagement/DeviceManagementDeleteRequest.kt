/*
 * Wraps a storage delete; DeviceManagementModuleImpl passes it straight to storage.
 */
package com.amazon.mShop.cachemanager.model.request.devicemanagement

import com.amazon.mShop.cachemanager.model.request.storage.StorageDeleteRequest

data class DeviceManagementDeleteRequest(val storageDeleteRequest: StorageDeleteRequest)
