/*
 * A self-rescheduling WorkManager worker. When the smart intent flag is off but the forced-enable
 * flag is on, it turns the UPI intent on and publishes a metric. It then queues its own next run
 * after a configured number of hours, for as long as config says scheduling is still required. Its
 * dependencies come from a component created in init and destroyed in doWork's finally block.
 */
package com.amazon.mshop.kubersmartintent.workers

import android.content.Context
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.amazon.mshop.kubersmartintent.config.DynamicConfigManager
import com.amazon.mshop.kubersmartintent.di.SmartIntentComponentProvider
import com.amazon.mshop.kubersmartintent.metrics.NexusEventManager
import com.amazon.mshop.kubersmartintent.scheduler.WorkerScheduler
import com.amazon.mshop.kubersmartintent.utils.UPIIntentRegistrationUtil

import javax.inject.Inject

class FeatureControllerWorker @Inject constructor(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    private val TAG = FeatureControllerWorker::class.simpleName
    private val dynamicConfigManager: DynamicConfigManager
    private var workerScheduler : WorkerScheduler
    private var upiIntentRegistrationUtil: UPIIntentRegistrationUtil
    private var nexusEventManager: NexusEventManager

    init {
        val component = SmartIntentComponentProvider.create(context)
        dynamicConfigManager = component.getDynamicConfigManager()
        workerScheduler = component.getWorkerScheduler()
        upiIntentRegistrationUtil = component.getUpiIntentRegistrationUtil()
        nexusEventManager = component.getNexusEventManager()
    }

    override fun doWork(): Result {
        val runAttemptCount = runAttemptCount
        try {
            execute()
        } catch (e: Exception) {
            // Retries while the configured attempt count exceeds WorkManager's zero-based
            // runAttemptCount. With attemptCount() of 3, runs 0, 1 and 2 return retry, and run 3
            // publishes a failed metric and gives up.
            if (dynamicConfigManager.attemptCount() > runAttemptCount) {
                Log.w(TAG, "Worker Failed retying again attempt:$runAttemptCount")
                return Result.retry()
            } else {
                Log.e(TAG, "Worker Failed All retry exhausted error:", e)
                nexusEventManager.publishNewMetric("workerStatus", "forcedAction", "featureCtrlWorker", "failed", "SMART_INTENT", e.message)
                return Result.failure()
            }
        } finally {
            // Runs for success, retry and failure alike, so the component built in init is
            // released on every exit path.
            SmartIntentComponentProvider.destroy()
        }
        return Result.success()
    }

    private fun execute() {
        // check for forced enable workflow
        if (!dynamicConfigManager.isSmartIntentEnabledNew() && dynamicConfigManager.isForcedEnabled()) {
            upiIntentRegistrationUtil.enableUPIIntent()
            Log.w(TAG, "Alert! Alert! Forcefully enabled 3P UPI intent funnel")
            nexusEventManager.publishNewNexusMetric("forcedEnableStatus", "forcedAction", "featureCtrlWorker", "intentEnabled", "SMART_INTENT")
        }

        // reschedule only while the config still requires it
        if (dynamicConfigManager.isWorkerSchedulingRequired()) {
            val workerSchedulingDelayInHours = dynamicConfigManager.getWorkerSchedulingDelayInHours()
            // This scheduling is what keeps the chain going. When the check is false, this worker
            // queues no further run, so the chain ends here.
            workerScheduler.scheduleFeatureControllerWorker(workerSchedulingDelayInHours)
            Log.i(TAG, "Feature Controller worker going for sleep : $workerSchedulingDelayInHours")
        } else {
            Log.w(TAG, " Alert! Alert! No more worker scheduling is required, Going into deep sleep")
        }
    }
}
