/*
 * Bound Android service that answers prefetch requests over two Binder interfaces. onBind
 * refreshes the prefetch configuration. It then returns the wallet binder when the intent's
 * use-case extra is "WALLET", and the general binder otherwise. Both binders hand the raw request
 * string to a new PrefetchProcessExecutor and return its response. Each then publishes a Nexus
 * metric through the shared emitNexusEvent, tagged with the service's stitching id.
 */
package com.amazon.mShop.kuber.service

import PrefetchAgreement.PrefetchAgreementInterface

import PrefetchAgreementWallet.PrefetchAgreementWalletInterface

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log

import com.amazon.mShop.kuber.config.PrefetchConfigurationManager
import com.amazon.mShop.kuber.operation.prefetch.PrefetchProcessExecutor
import com.amazon.mShop.kuber.util.JsonUtils
import com.amazon.mShop.kuber.util.NexusUtil
import com.amazon.mShop.kuber.util.PrefetchUtils
import com.amazon.mShop.kuber.util.StitchingIdCreator

class PrefetchService : Service() {
    /**
     * Created once per service instance and shared by every event from both binders.
     */
    private val stitchingId = StitchingIdCreator.getId()

    /**
     * The configuration is refreshed on each bind, before either binder exists.
     */
    override fun onBind(intent: Intent): IBinder? {
        Log.i(TAG, "Service binded Successfully for $intent")
        PrefetchConfigurationManager.refreshPrefetchConfig()
        // Wallet callers get a dedicated binder
        return if (intent.getStringExtra("PREFETCH_SERVICE_USECASE") == "WALLET") {
            PrefetchServiceWalletImplementation(this)
        } else PrefetchServiceImplementation(this)
    }

    inner class PrefetchServiceImplementation(_serviceContext: Context) : PrefetchAgreementInterface.Stub() {
        private val prefetchServiceContext: Context
        override fun getDetailsForInstruments(prefetchRequest: String): String {
            val prefetchProcessExecutor = PrefetchProcessExecutor(prefetchServiceContext)
            val response = prefetchProcessExecutor.prefetchProcessExecutor(prefetchRequest)
            // The status string is fixed and the integration point is always "DEEP_INTENT". Only
            // the detail, the response code read from the response, varies.
            emitNexusEvent(
                "PREFETCH",
                "OperationCompleted",
                "Success",
                PrefetchUtils.getResponseCodeFromResponse(response),
                "unknown",
                "DEEP_INTENT"
            )
            return response
        }

        init {
            prefetchServiceContext = _serviceContext
        }
    }

    inner class PrefetchServiceWalletImplementation(_serviceContext: Context) : PrefetchAgreementWalletInterface.Stub() {
        private val prefetchServiceContext: Context
        override fun getDetailsForInstruments(prefetchRequest: String): String {
            // The request is parsed only to read useCase; the executor still gets the raw string.
            val prefetchRequestModel = JsonUtils.prefetchRequestParser(prefetchRequest)
            // A null useCase becomes "unknown" and is reported as the integration point.
            val useCase = prefetchRequestModel.useCase
                    ?: "unknown"
            val response =
                PrefetchProcessExecutor(prefetchServiceContext).prefetchProcessExecutor(prefetchRequest)
            emitNexusEvent(
                "PREFETCH_WALLET",
                "OperationCompleted",
                "Success",
                PrefetchUtils.getResponseCodeFromResponse(response),
                "unknown",
                useCase
            )
            return response
        }

        init {
            prefetchServiceContext = _serviceContext
        }
    }

    private fun emitNexusEvent(
        schemaId: String,
        eventName: String,
        status: String,
        detail: String,
        errorId: String,
        integrationPoint: String
    ) {
        // Binder.getCallingUid names the remote caller only inside an incoming transaction. That
        // holds here because the binder methods call this directly on their own thread.
        // getNameForUid can return null for an unknown uid.
        val consumerId = packageManager.getNameForUid(Binder.getCallingUid())

        // The leading argument is passed as null, and the arguments follow
        // NexusUtil.getNexusEvent's order.
        val nexusEvent = NexusUtil.getNexusEvent(
            null,
            integrationPoint,
            "PrefetchService",
            schemaId,
            eventName,
            status,
            detail,
            stitchingId,
            consumerId,
            errorId
        )
        NexusUtil.publishNexusMetric(nexusEvent)
    }

    companion object {
        private val TAG: String = PrefetchService::class.java.simpleName
    }
}
