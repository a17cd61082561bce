/*
 * Every operation takes a request object and returns a ResponseEntity wrapping its payload. The
 * payload is a Boolean for put, delete and killswitch, the stored String for a read, and a page
 * object for paginated reads.
 */
package com.amazon.mShop.cachemanager.api

import com.amazon.mShop.cachemanager.model.common.CachePaginatedResponse
import com.amazon.mShop.cachemanager.model.common.ResponseEntity
import com.amazon.mShop.cachemanager.model.request.core.DeleteDataRequest
import com.amazon.mShop.cachemanager.model.request.core.GetDataRequest
import com.amazon.mShop.cachemanager.model.request.core.KillswitchRequest
import com.amazon.mShop.cachemanager.model.request.core.PutDataRequest

/**
 * The on-device cache: clients put, read (whole or by page) and delete the entries of a datatype.
 */
interface CacheCoreModule {
    fun putData(putDataRequest: PutDataRequest): ResponseEntity<Boolean>

    fun getData(getDataRequest: GetDataRequest): ResponseEntity<String>

    fun deleteData(deleteDataRequest: DeleteDataRequest): ResponseEntity<Boolean>

    fun executeKillswitch(killswitchRequest: KillswitchRequest): ResponseEntity<Boolean>

    /**
     * Takes the same request type as getData; only the shape of the response differs.
     */
    fun getDataWithPagination(getDataRequest: GetDataRequest): ResponseEntity<CachePaginatedResponse>
}
