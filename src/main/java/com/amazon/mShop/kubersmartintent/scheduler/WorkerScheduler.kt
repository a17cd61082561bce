package com.amazon.mshop.kubersmartintent.scheduler

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.amazon.mshop.kubersmartintent.workers.FeatureControllerWorker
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

    companion object {
        const val FEATURE_CONTROLLER_WORK = "SmartIntentFeatureController"
    }
}
