/*
 * Wraps a storage write; the datatype's expired entries are dropped first.
 */
package com.amazon.mShop.cachemanager.model.request.devicemanagement

import com.amazon.mShop.cachemanager.model.request.storage.StoragePutRequest

data class DeviceManagementPutRequest(val storagePutRequest: StoragePutRequest)
