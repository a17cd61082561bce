/*
 * A WorkManager worker that fetches the customer's eligible UPI instruments and turns the JSON
 * response into a SmartIntentData record. It drops instruments from ignored PSPs, then runs
 * device-binding validation and saves the result to secure storage. After saving, it re-evaluates
 * the UPI intent flow and publishes a metric comparing the stored snapshot taken before the sync
 * with the new data. Dependencies come from a component created in init and destroyed in doWork's
 * finally block. doWork maps exceptions onto retry, failure or, for JSON syntax errors, success.
 */
package com.amazon.mshop.kubersmartintent.workers

import android.content.Context
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.amazon.mShop.sso.AccessTokenManager
import com.amazon.mshop.kubersmartintent.config.DynamicConfigManager
import com.amazon.mshop.kubersmartintent.di.SmartIntentComponentProvider
import com.amazon.mshop.kubersmartintent.dto.SmartIntentEvent
import com.amazon.mshop.kubersmartintent.handler.CommonHandler
import com.amazon.mshop.kubersmartintent.manager.DeviceBindingManager
import com.amazon.mshop.kubersmartintent.manager.EligibilityManager
import com.amazon.mshop.kubersmartintent.metrics.NexusEventManager
import com.amazon.mshop.kubersmartintent.models.SmartIntentData
import com.amazon.mshop.kubersmartintent.storage.SecureStorageManager
import com.amazon.mshop.kubersmartintent.utils.CustomerAccountUtil
import com.amazon.mshop.kubersmartintent.utils.DFPValidationUtil
import com.amazon.mshop.kubersmartintent.utils.WeblabUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

import java.util.ArrayList
import java.util.Date

import javax.inject.Inject

class PaymentInstrumentSyncWorker @Inject constructor(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    private val TAG = PaymentInstrumentSyncWorker::class.simpleName

    private val dynamicConfigManager: DynamicConfigManager
    private val eligibilityManager: EligibilityManager
    private val deviceBindingManager: DeviceBindingManager
    private val dfpValidationUtil: DFPValidationUtil
    private val secureStorageManager: SecureStorageManager
    private val nexusEventManager: NexusEventManager
    private val customerAccountUtil: CustomerAccountUtil
    private var commonHandler: CommonHandler

    init {
        val component = SmartIntentComponentProvider.create(context)
        dynamicConfigManager = component.getDynamicConfigManager()
        eligibilityManager = component.getEligibilityManager()
        deviceBindingManager = component.getDeviceBindingManager()
        dfpValidationUtil = component.getDfpValidationUtil()
        secureStorageManager = component.getSecureStorageManager()
        nexusEventManager = component.getNexusEventManager()
        customerAccountUtil = component.getCustomerAccountUtil()
        commonHandler = component.getCommonHandler()
    }


    override fun doWork(): Result {
        val runAttemptCount = runAttemptCount
        try {
            Log.i(TAG, "Started syncing payment instrument data")

            execute()
        } catch (jse: JsonSyntaxException) {
            Log.d(TAG, "User logged out case", jse)
            nexusEventManager.publishNewMetric("apiCall", "expiredToken", "dataSyncWorker", "302", "SMART_INTENT")
        }
        catch (e: Exception) {
            // Same rule as the other workers: with attemptCount() of 3, runs 0 to 2 retry and run
            // 3 fails with a metric.
            if (dynamicConfigManager.attemptCount() > runAttemptCount) {
                Log.w(TAG, "Worker Failed retying again attempt:$runAttemptCount")
                return  Result.retry()
            } else {
                Log.e(TAG, "Worker Failed All retry exhausted error: $e")
                nexusEventManager.publishNewMetric("workerStatus", "dataSyncAction", "dataSyncWorker", "failed", "SMART_INTENT", e.message)
                return Result.failure()
            }

        } finally {
            // Releases the component on every exit path, including the early return for a
            // logged-out customer.
            SmartIntentComponentProvider.destroy()
        }

        return Result.success()
    }

    @Throws(Exception::class)
    private fun execute() {
        // Do not proceed, if customer not logged in
        if (!customerAccountUtil.isCustomerLoggedIn) {
            Log.i(TAG, "customer is not loggedIn, Not proceeding with Data Sync")
            return
        }

        // skip the sync when smart intent is disabled at runtime
        if (dynamicConfigManager.isSmartIntentEnabledNew()) {
            // Loads the stored record, or creates one tagged "NONE". This pre-sync snapshot is
            // what the state-change metric later compares against.
            val smartIntentData = commonHandler.createOrFetchExistingData("NONE")
            // Falls back to a "NONE" event when no last event has been recorded yet.
            val currentSmartIntentEvent = if (smartIntentData.lastEvent != null)  SmartIntentEvent(smartIntentData.lastEvent!!) else SmartIntentEvent("NONE")

            // Call eligibility api
            val dataBeforeDFPValidation = if (isRedirectionHandlingWeblabEnabled()) getGetEligibilityPaymentInstrumentData() else convertEligibilityApiResponseToSmartIntentData(eligibilityManager.getAllEligibleInstrumentsV2(AccessTokenManager.getInstance().accessTokenBlocking))

            // filter out the PSP ignore list from the data wants to sync
            filterSmartIntentData(dataBeforeDFPValidation)

            // The validated result, not the fetched data, is what gets saved and acted on. Steps
            // run in order: save, then act on the UPI intent flow, then publish the metric.
            val deviceBindingDetails = deviceBindingManager.deviceBindingDetails
            val updatedSmartIntentData = dfpValidationUtil.validateAndPrepareCacheData(dataBeforeDFPValidation, deviceBindingDetails, currentSmartIntentEvent)
            secureStorageManager.saveSmartIntentData(updatedSmartIntentData)

            // Synced data may have changed, so re-evaluate the UPI intent flow
            commonHandler.takeActionOnUPIIntentFlow(updatedSmartIntentData)
            nexusEventManager.publishStateChangeMetric(smartIntentData, updatedSmartIntentData, currentSmartIntentEvent, "dataSyncWorker")
        } else {
            Log.w(TAG, "Smart intent disabled by runtime config, Not executing data sync")
        }
    }

    /**
     * Used only when the redirection weblab is on. It turns a JsonSyntaxException into an empty
     * expiredToken record, so the sync continues and saves that record. On the other path the
     * exception reaches doWork, which ends with success and saves nothing.
     */
    @Throws(Exception::class)
    private fun getGetEligibilityPaymentInstrumentData(): SmartIntentData {
        try {
            return convertEligibilityApiResponseToSmartIntentData(eligibilityManager.getAllEligibleInstrumentsV2(AccessTokenManager.getInstance().accessTokenBlocking))
        } catch (jse: JsonSyntaxException) {
            Log.d(TAG, "User logged out case", jse)
            nexusEventManager.publishNewMetric("apiCall", "expiredToken", "dataSyncWorker", "302", "SMART_INTENT")
            // This record has an empty instrument list and the current epoch millis as its
            // timestamp string. Because the list is empty, filterSmartIntentData later replaces
            // "expiredToken" with NO_ACTIVE_UPI_HANDLE.
            return SmartIntentData(arrayListOf(), null, Date().time.toString(), false,
                customerAccountUtil.getLoggedInOrDefaultCustomerId(), "expiredToken", null)
        }
    }

    private fun convertEligibilityApiResponseToSmartIntentData(jsonObject: JsonObject): SmartIntentData {
        val arrayList = arrayListOf<SmartIntentData.UPIInstrument>()
        var reasonCode = customerAmazonPayUPIHandleViolationReason(jsonObject)
        var paymentInstrumentArray = getPaymentInstrument(jsonObject)

        // Instruments are copied only when there is no rule violation or config says to ignore it,
        // and the reason then becomes DATA_SYNCED. With a violation that is not ignored, the list
        // stays empty and the reason keeps the violation type, until the filter replaces it with
        // NO_ACTIVE_UPI_HANDLE.
        if (reasonCode == null || dynamicConfigManager.shouldIgnoreRuleViolation() ) {
            for (jsonElement in paymentInstrumentArray) {
                // Every element must carry upiInstrumentDetails with deviceSignature, creationTime
                // and issuingPsp. A missing one throws, and doWork's retry path handles it.
                val upiDetailsJSONObject = jsonElement.asJsonObject.get("upiInstrumentDetails").asJsonObject
                val signature = upiDetailsJSONObject["deviceSignature"].asString
                val creationTime = upiDetailsJSONObject["creationTime"].asString
                val pspIssuerName = upiDetailsJSONObject["issuingPsp"].asString

                arrayList.add(SmartIntentData.UPIInstrument(signature, false, creationTime, null, pspIssuerName))
            }
            reasonCode = "DATA_SYNCED"
        }

        val time = Date().time.toString()
        val loggedInOrDefaultCustomerId = customerAccountUtil.getLoggedInOrDefaultCustomerId()
        return SmartIntentData(arrayList, null, time, false, loggedInOrDefaultCustomerId, reasonCode, null)
    }


    /**
     * Mutates the record in place, replacing its instrument list with a filtered copy. Instrument
     * order is kept.
     */
    private fun filterSmartIntentData(smartIntentData: SmartIntentData) {
        val smartIntentIgnoredPspList: List<String> = dynamicConfigManager.getIgnoredPSPList()
        val upiInstruments = smartIntentData.upiInstrument
        val filteredInstruments: ArrayList<SmartIntentData.UPIInstrument> = ArrayList()
        for (upiInstrument in upiInstruments) {
            // Matches by exact string equality against the configured list.
            if (smartIntentIgnoredPspList.contains(upiInstrument.issuingPSP)) {
                Log.d(TAG, "PSP is in ignored list. Skipping it from further processing: " + upiInstrument.issuingPSP)
                continue
            }
            filteredInstruments.add(upiInstrument)
        }
        smartIntentData.upiInstrument = filteredInstruments
        if (smartIntentData.upiInstrument.size == 0) { // If all the keys are excluded then, set reason code
            // This overrides any earlier reason. For example, DATA_SYNCED with two instruments,
            // both from ignored PSPs, becomes NO_ACTIVE_UPI_HANDLE.
            smartIntentData.reasonCode = "NO_ACTIVE_UPI_HANDLE"
        }
    }

    private fun customerAmazonPayUPIHandleViolationReason(jsonObject: JsonObject): String? {
        // Unlike getPaymentInstrument, this reads both levels without presence checks, so a
        // response lacking them throws into doWork's retry path.
        val amazonPayUpi = jsonObject.get("eligibleInstrumentsResponseMap").asJsonObject.get("UPI").asJsonObject
        // A present but JSON-null ruleViolation counts as no violation.
        return if (amazonPayUpi.has("ruleViolation") && !amazonPayUpi.get("ruleViolation").isJsonNull) {
            amazonPayUpi["ruleViolation"].asJsonObject["ruleViolationType"].asString
        } else {
            null
        }
    }

    private fun getPaymentInstrument(jsonObject: JsonObject): JsonArray {
        // Each level is checked for presence and type. Any mismatch yields an empty array, so the
        // conversion loop adds nothing.
        if (jsonObject.has("eligibleInstrumentsResponseMap") && jsonObject["eligibleInstrumentsResponseMap"].isJsonObject) {
            val eligibleInstrumentResponseObject = jsonObject["eligibleInstrumentsResponseMap"].asJsonObject
            if (eligibleInstrumentResponseObject.has("UPI") && eligibleInstrumentResponseObject["UPI"].isJsonObject) {
                val upiInstrumentObject = eligibleInstrumentResponseObject["UPI"].asJsonObject
                if (upiInstrumentObject.has("eligibleInstruments") && upiInstrumentObject["eligibleInstruments"].isJsonArray) {
                    return upiInstrumentObject["eligibleInstruments"].asJsonArray
                }
            }
        }
        Log.d(TAG, "Valid UPI payment instrument not exist")
        return JsonArray()
    }

    private fun isRedirectionHandlingWeblabEnabled(): Boolean {
        val weblabT2KEY = "T2"
        // True only when the treatment returned for this weblab equals "T2"; "C" is passed as the
        // second argument.
        return weblabT2KEY == WeblabUtil.getTreatmentAndCacheForAppStartWithTrigger("SMART_INTENT_REDIRECTION_HANDLING_972824", "C")
    }
}
