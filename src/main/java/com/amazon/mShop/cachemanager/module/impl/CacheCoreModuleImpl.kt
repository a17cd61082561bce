/*
 * Exposes cache put, get, paginated get and delete operations to callers, and turns each one into
 * a ResponseEntity carrying a status code, a message and a payload. Each operation runs the same
 * sequence: authorize the caller through AuthModuleImpl, publish a start metric, check the feature
 * flag from CacheManagerConfigHandler, build a storage request, and delegate. Writes and deletes
 * go through DeviceManagementModuleImpl; reads go straight to StorageModuleImpl. Exceptions are
 * never rethrown and become failure responses instead. A finally block publishes the completion
 * metric with latency on every path.
 */
package com.amazon.mShop.cachemanager.module.impl

import androidx.annotation.Keep
import com.amazon.ap4nexuscommonmodels.model.nexus.ActionType
import com.amazon.ap4nexuscommonmodels.model.nexus.ResponseStatus
import com.amazon.ap4nexuscommonmodels.util.NexusLogger
import com.amazon.mShop.cachemanager.api.CacheCoreModule
import com.amazon.mShop.cachemanager.di.provider.CacheManagerComponentProvider
import com.amazon.mShop.cachemanager.exception.CacheManagerException
import com.amazon.mShop.cachemanager.handler.CacheManagerConfigHandler
import com.amazon.mShop.cachemanager.model.common.CachePaginatedResponse
import com.amazon.mShop.cachemanager.model.common.CallerAuthContext
import com.amazon.mShop.cachemanager.model.common.CallerIdentity
import com.amazon.mShop.cachemanager.model.common.Constants
import com.amazon.mShop.cachemanager.model.common.OperationRequested
import com.amazon.mShop.cachemanager.model.common.ResourceRequested
import com.amazon.mShop.cachemanager.model.common.ResponseEntity
import com.amazon.mShop.cachemanager.model.request.auth.AuthRequest
import com.amazon.mShop.cachemanager.model.request.core.DeleteDataRequest
import com.amazon.mShop.cachemanager.model.request.core.GetDataRequest
import com.amazon.mShop.cachemanager.model.request.core.KillswitchRequest
import com.amazon.mShop.cachemanager.model.request.core.PutDataRequest
import com.amazon.mShop.cachemanager.model.request.devicemanagement.DeviceManagementDeleteRequest
import com.amazon.mShop.cachemanager.model.request.devicemanagement.DeviceManagementPutRequest
import com.amazon.mShop.cachemanager.model.request.storage.StorageDeleteRequest
import com.amazon.mShop.cachemanager.model.request.storage.StorageGetRequest
import com.amazon.mShop.cachemanager.model.request.storage.StoragePutRequest
import com.amazon.mShop.cachemanager.utils.IntentUtils
import com.amazon.mShop.cachemanager.utils.MetricUtils
import com.amazon.mShop.cachemanager.utils.TimerUtils
import com.amazon.mShop.securestorage.ErrorCode
import javax.inject.Inject

/**
 * Kept as is by code shrinkers, so the class and its constructors stay available to code that
 * looks them up at runtime.
 */
@Keep
class CacheCoreModuleImpl : CacheCoreModule {
    @Inject
    lateinit var authModuleImpl: AuthModuleImpl

    @Inject
    lateinit var cacheManagerConfigHandler: CacheManagerConfigHandler

    @Inject
    lateinit var deviceManagementModuleImpl: DeviceManagementModuleImpl

    @Inject
    lateinit var storageModuleImpl: StorageModuleImpl

    /**
     * If getAppComponent() returns null, the safe call skips injection and the fields stay
     * uninitialized. The first operation then hits UninitializedPropertyAccessException inside its
     * try block, and the caller gets an UNKNOWN_ERROR response.
     */
    constructor() {
        CacheManagerComponentProvider.getAppComponent()?.inject(this)
    }

    /**
     * Dagger uses this constructor when it builds the object itself. It also lets the
     * collaborators be passed in directly, without the global component.
     */
    @Inject
    constructor(storageModuleImpl: StorageModuleImpl,
                deviceManagementModuleImpl: DeviceManagementModuleImpl,
                cacheManagerConfigHandler: CacheManagerConfigHandler,
                authModuleImpl: AuthModuleImpl) {
        this.storageModuleImpl = storageModuleImpl
        this.deviceManagementModuleImpl = deviceManagementModuleImpl
        this.cacheManagerConfigHandler = cacheManagerConfigHandler
        this.authModuleImpl = authModuleImpl
    }

    /**
     * Returns true with code SUCCESS only when authorization, the feature check and the
     * device-management write all finish without throwing. Every other path returns false with an
     * error code.
     */
    override fun putData(putDataRequest: PutDataRequest): ResponseEntity<Boolean> {
        val timerUtils = TimerUtils()
        val metricEvent = MetricUtils.getMetricEvent(TAG, putDataRequest.datatypeId, "PUT")
        try {
            // Authorization runs before the timer starts and before the start metric is published.
            // A rejected caller therefore produces only the completion metric from the finally
            // block, never a start metric.
            validateRequest(putDataRequest.callerAuthContext, "write", putDataRequest.datatypeId)
            timerUtils.startTimer()
            metricEvent.actionStatus = ActionType.API_CALL_START.value
            NexusLogger.publishNexusMetrics(metricEvent)
            // When the feature is disabled, errorCode and errorMessage are force-unwrapped. If
            // either is null, the NullPointerException falls into the generic catch, and the
            // caller gets UNKNOWN_ERROR instead of the flag's error.
            val featureStatus = cacheManagerConfigHandler.cacheManagerFeatureStatus
            if (!featureStatus.isFeatureEnabled) {
                metricEvent.responseCode = featureStatus.errorCode
                metricEvent.responseMessage = featureStatus.errorMessage
                metricEvent.responseStatus = ResponseStatus.FAILURE
                return ResponseEntity(featureStatus.errorCode!!, featureStatus.errorMessage!!, false)
            }
            // The write is wrapped twice, first as a storage request and then as a
            // device-management request. The device-management layer receives the full storage
            // request, including TTL and version.
            val putDataRequestCM = StoragePutRequest(putDataRequest.datatypeId, putDataRequest.cacheData,
                    putDataRequest.cacheTTL, putDataRequest.datatypeVersion)
            val deviceManagementPutRequest = DeviceManagementPutRequest(putDataRequestCM)
            // The return value is ignored. Success here means only that no exception was thrown.
            deviceManagementModuleImpl.putData(deviceManagementPutRequest)
            metricEvent.responseStatus = ResponseStatus.SUCCESS
            return ResponseEntity<Boolean>("SUCCESS", "", true)
        } catch (e: CacheManagerException) {
            // The caller gets a default message when the exception message is null or blank, but
            // the metric records the raw e.message, which may be null or blank.
            var errorMessage = e.message
            if (errorMessage == null || errorMessage.isBlank()) {
                errorMessage = "Failed to put data to secure storage."
            }
            metricEvent.responseStatus = ResponseStatus.FAILURE
            metricEvent.responseCode = e.errorCode
            metricEvent.responseMessage = e.message
            return ResponseEntity<Boolean>(e.errorCode,
                    errorMessage, false)
        } catch (e: Exception) {
            metricEvent.responseStatus = ResponseStatus.FAILURE
            metricEvent.responseCode = "UNKNOWN_ERROR"
            metricEvent.responseMessage = e.message
            return ResponseEntity<Boolean>("UNKNOWN_ERROR", "Cache manager failed due to uncaught exception.", false)
        } finally {
            // Runs after every return above, including the early feature-disabled return and both
            // catch blocks, so exactly one completion metric is published per call.
            timerUtils.stopTimer()
            metricEvent.actionStatus = ActionType.API_CALL_COMPLETE.value
            metricEvent.setLatencyFromStartOfOperation(timerUtils.getElapsedTime())
            NexusLogger.publishNexusMetrics(metricEvent)
        }
    }

    /**
     * On success the payload is the stored data as a String. On every failure the payload is an
     * empty string, so callers must check the code, not the payload.
     */
    override fun getData(getDataRequest: GetDataRequest): ResponseEntity<String> {
        val timerUtils = TimerUtils()
        val metricEvent = MetricUtils.getMetricEvent(TAG, getDataRequest.datatypeId, "GET")
        try {
            validateRequest(getDataRequest.callerAuthContext, "read", getDataRequest.datatypeId)
            timerUtils.startTimer()
            metricEvent.actionStatus = ActionType.API_CALL_START.value
            NexusLogger.publishNexusMetrics(metricEvent)
            val featureStatus = cacheManagerConfigHandler.cacheManagerFeatureStatus
            if (!featureStatus.isFeatureEnabled) {
                metricEvent.responseCode = featureStatus.errorCode
                metricEvent.responseMessage = featureStatus.errorMessage
                metricEvent.responseStatus = ResponseStatus.FAILURE
                return ResponseEntity(featureStatus.errorCode!!, featureStatus.errorMessage!!, "")
            }
            val getDataRequestCM = StorageGetRequest(getDataRequest.datatypeId, getDataRequest.queryStringList,
                    getDataRequest.sortOperation, getDataRequest.datatypeVersion, getDataRequest.pageRequest, getDataRequest.keyList)
            // Reads bypass DeviceManagementModuleImpl, unlike writes and deletes, and go directly
            // to storage.
            val response = storageModuleImpl.getData(getDataRequestCM)
            metricEvent.responseStatus = ResponseStatus.SUCCESS
            return ResponseEntity<String>("SUCCESS", "", response.getData())
        } catch (e: CacheManagerException) {
            // Only NO_DATA_FOUND and DATA_EXPIRED count as a cache miss. For datatypeId "orders",
            // the broadcast action is "amazon.intent.action.CM_CACHE_MISS_orders". All other error
            // codes emit nothing.
            if (e.errorCode == ErrorCode.NO_DATA_FOUND.toString() || e.errorCode == ErrorCode.DATA_EXPIRED.toString()) {
                IntentUtils.emitIntent("amazon.intent.action.CM_CACHE_MISS_" + getDataRequest.datatypeId)
            }
            var errorMessage = e.message
            if (errorMessage == null || errorMessage.isBlank()) {
                errorMessage = "Failed to get data from secure storage."
            }
            metricEvent.responseStatus = ResponseStatus.FAILURE
            metricEvent.responseCode = e.errorCode
            metricEvent.responseMessage = e.message
            return ResponseEntity<String>(e.errorCode,
                    errorMessage, "")
        } catch (e: Exception) {
            metricEvent.responseStatus = ResponseStatus.FAILURE
            metricEvent.responseCode = "UNKNOWN_ERROR"
            metricEvent.responseMessage = e.message
            return ResponseEntity<String>("UNKNOWN_ERROR", "Cache manager failed due to uncaught exception.", "")
        } finally {
            timerUtils.stopTimer()
            metricEvent.actionStatus = ActionType.API_CALL_COMPLETE.value
            metricEvent.setLatencyFromStartOfOperation(timerUtils.getElapsedTime())
            NexusLogger.publishNexusMetrics(metricEvent)
        }
    }

    /**
     * Mirrors putData with the "delete" operation. The keyList from the request limits what is
     * removed, and it passes through the device-management layer.
     */
    override fun deleteData(deleteDataRequest: DeleteDataRequest): ResponseEntity<Boolean> {
        val timerUtils = TimerUtils()
        val metricEvent = MetricUtils.getMetricEvent(TAG, deleteDataRequest.datatypeId, "DELETE")
        try {
            validateRequest(deleteDataRequest.callerAuthContext, "delete", deleteDataRequest.datatypeId)
            timerUtils.startTimer()
            metricEvent.actionStatus = ActionType.API_CALL_START.value
            NexusLogger.publishNexusMetrics(metricEvent)
            val featureStatus = cacheManagerConfigHandler.cacheManagerFeatureStatus
            if (!featureStatus.isFeatureEnabled) {
                metricEvent.responseCode = featureStatus.errorCode
                metricEvent.responseMessage = featureStatus.errorMessage
                metricEvent.responseStatus = ResponseStatus.FAILURE
                return ResponseEntity(featureStatus.errorCode!!, featureStatus.errorMessage!!, false)
            }
            val deleteDataRequestCM = StorageDeleteRequest(deleteDataRequest.datatypeId,
                    deleteDataRequest.datatypeVersion, deleteDataRequest.keyList)
            val deleteDMRequest = DeviceManagementDeleteRequest(deleteDataRequestCM)
            // As with puts, the result is not inspected, and only an exception turns the call into
            // a failure.
            deviceManagementModuleImpl.deleteData(deleteDMRequest)
            metricEvent.responseStatus = ResponseStatus.SUCCESS
            return ResponseEntity<Boolean>("SUCCESS", "", true)
        } catch (e: CacheManagerException) {
            var errorMessage = e.message
            if (errorMessage == null || errorMessage.isBlank()) {
                errorMessage ="Failed to delete data to secure storage."
            }
            metricEvent.responseStatus = ResponseStatus.FAILURE
            metricEvent.responseCode = e.errorCode
            metricEvent.responseMessage = e.message
            return ResponseEntity<Boolean>(e.errorCode,
                    errorMessage, false)
        } catch (e: Exception) {
            metricEvent.responseStatus = ResponseStatus.FAILURE
            metricEvent.responseCode = "UNKNOWN_ERROR"
            metricEvent.responseMessage = e.message
            return ResponseEntity<Boolean>("UNKNOWN_ERROR", "Cache manager failed due to uncaught exception.", false)
        } finally {
            timerUtils.stopTimer()
            metricEvent.actionStatus = ActionType.API_CALL_COMPLETE.value
            metricEvent.setLatencyFromStartOfOperation(timerUtils.getElapsedTime())
            NexusLogger.publishNexusMetrics(metricEvent)
        }
    }

    override fun executeKillswitch(killswitchRequest: KillswitchRequest): ResponseEntity<Boolean> {
        return ResponseEntity<Boolean>("SUCCESS", "", true)
    }

    /**
     * Uses the same "GET" metric label as getData, so the two kinds of read cannot be told apart
     * by that label in metrics.
     */
    override fun getDataWithPagination(getDataRequest: GetDataRequest): ResponseEntity<CachePaginatedResponse> {
        val timerUtils = TimerUtils()
        val metricEvent = MetricUtils.getMetricEvent(TAG, getDataRequest.datatypeId, "GET")
        try {
            validateRequest(getDataRequest.callerAuthContext, "read", getDataRequest.datatypeId)
            timerUtils.startTimer()
            metricEvent.actionStatus = ActionType.API_CALL_START.value
            NexusLogger.publishNexusMetrics(metricEvent)
            val featureStatus = cacheManagerConfigHandler.cacheManagerFeatureStatus
            if (!featureStatus.isFeatureEnabled) {
                metricEvent.responseCode = featureStatus.errorCode
                metricEvent.responseMessage = featureStatus.errorMessage
                metricEvent.responseStatus = ResponseStatus.FAILURE
                // Failures return the shared EMPTY_PAGINATED_RESPONSE constant rather than null,
                // so callers always receive a non-null payload object.
                return ResponseEntity(featureStatus.errorCode!!, featureStatus.errorMessage!!, Constants.EMPTY_PAGINATED_RESPONSE)
            }
            val getDataRequestCM = StorageGetRequest(getDataRequest.datatypeId, getDataRequest.queryStringList,
                    getDataRequest.sortOperation, getDataRequest.datatypeVersion, getDataRequest.pageRequest, getDataRequest.keyList)
            // getDataPage is used instead of getData. Its result carries both the page data and
            // the index the caller passes back to fetch the next page.
            val getPageResponse = storageModuleImpl.getDataPage(getDataRequestCM)
            metricEvent.responseStatus = ResponseStatus.SUCCESS
            val cachePaginatedResponse = CachePaginatedResponse(getPageResponse.getData(), getPageResponse.getNextIndex())
            return ResponseEntity<CachePaginatedResponse>("SUCCESS", "", cachePaginatedResponse)
        } catch (e: CacheManagerException) {
            // The cache-miss broadcast uses the same action name as in getData, so listeners
            // cannot tell whether a paginated or plain read missed.
            if (e.errorCode == ErrorCode.NO_DATA_FOUND.toString() || e.errorCode == ErrorCode.DATA_EXPIRED.toString()) {
                IntentUtils.emitIntent("amazon.intent.action.CM_CACHE_MISS_" + getDataRequest.datatypeId)
            }
            var errorMessage = e.message
            if (errorMessage == null || errorMessage.isBlank()) {
                errorMessage = "Failed to get data from secure storage."
            }
            metricEvent.responseStatus = ResponseStatus.FAILURE
            metricEvent.responseCode = e.errorCode
            metricEvent.responseMessage = e.message
            return ResponseEntity<CachePaginatedResponse>(e.errorCode,
                    errorMessage, Constants.EMPTY_PAGINATED_RESPONSE)
        } catch (e: Exception) {
            metricEvent.responseStatus = ResponseStatus.FAILURE
            metricEvent.responseCode = "UNKNOWN_ERROR"
            metricEvent.responseMessage = e.message
            return ResponseEntity<CachePaginatedResponse>("UNKNOWN_ERROR", "Cache manager failed due to uncaught exception.", Constants.EMPTY_PAGINATED_RESPONSE)
        } finally {
            timerUtils.stopTimer()
            metricEvent.actionStatus = ActionType.API_CALL_COMPLETE.value
            metricEvent.setLatencyFromStartOfOperation(timerUtils.getElapsedTime())
            NexusLogger.publishNexusMetrics(metricEvent)
        }
    }


    /**
     * Throws to reject a request. The validator's return value is unused, so only an exception
     * from validateRequestIsAuthorized stops the operation, and the calling method's catch blocks
     * turn it into a failure response.
     */
    private fun validateRequest(callerAuthContext: CallerAuthContext, operationType: String, datatypeId: String) {
        // When the caller identity is null, the safe calls pass null for client id, URL and
        // package name alike. The auth module then decides how to treat an anonymous request.
        val authRequest = AuthRequest(
            CallerIdentity(callerAuthContext.getCallerIdentity()?.getClientId(),
            callerAuthContext.getCallerIdentity()?.getUrl(),
            callerAuthContext.getCallerIdentity()?.getPackageName()),
            ResourceRequested(datatypeId),
            OperationRequested(operationType))
        this.authModuleImpl.validateRequestIsAuthorized(authRequest)
    }


    companion object {
        /**
         * Passed to MetricUtils as the source name on every metric event published by this class.
         */
        private const val TAG = "CacheCoreModuleImpl"
    }
}
