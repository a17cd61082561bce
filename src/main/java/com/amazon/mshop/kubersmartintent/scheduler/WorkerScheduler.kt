package com.amazon.mshop.kubersmartintent.scheduler

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.amazon.mshop.kubersmartintent.workers.FeatureControllerWorker
import com.amazon.mshop.kubersmartintent.workers.PaymentInstrumentSyncWorker
import java.util.concurrent.TimeUnit

/**
 * Queues the smart intent workers with WorkManager.
 */
class WorkerScheduler(private val context: Context) {

    /** Queues the next feature-controller run after the delay, after the one running now. */
    fun scheduleFeatureControllerWorker(delayInHours: Long) {
        val request = OneTimeWorkRequest.Builder(FeatureControllerWorker::class.java)
            .setInitialDelay(delayInHours, TimeUnit.HOURS)
            .build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork(FEATURE_CONTROLLER_WORK, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }

    /** Queues a sync of the signed-in customer's payment instruments, in place of one not run yet. */
    fun schedulePaymentInstrumentSyncWorker() {
        val request = OneTimeWorkRequest.Builder(PaymentInstrumentSyncWorker::class.java).build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork(PAYMENT_INSTRUMENT_SYNC_WORK, ExistingWorkPolicy.REPLACE, request)
    }

    companion object {
        const val FEATURE_CONTROLLER_WORK = "SmartIntentFeatureController"
        const val PAYMENT_INSTRUMENT_SYNC_WORK = "SmartIntentPaymentInstrumentSync"
    }
}
