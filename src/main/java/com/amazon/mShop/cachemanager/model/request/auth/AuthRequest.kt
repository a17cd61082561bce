/*
 * Bundles the caller, the datatype and the operation into the one input that AuthModuleImpl's
 * validateRequestIsAuthorized checks.
 */
package com.amazon.mShop.cachemanager.model.request.auth

import com.amazon.mShop.cachemanager.model.common.CallerIdentity
import com.amazon.mShop.cachemanager.model.common.OperationRequested
import com.amazon.mShop.cachemanager.model.common.ResourceRequested

data class AuthRequest(
    val callerIdentity: CallerIdentity,
    val resourceRequested: ResourceRequested,
    val operationRequested: OperationRequested
)
