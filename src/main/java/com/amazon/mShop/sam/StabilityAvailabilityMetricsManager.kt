/*
 * Measures app uptime in intervals, counting errors within each interval and logging the count
 * when it closes. start sets up logging and storage once. Lifecycle callbacks call resume, which
 * schedules a Timer for the time left in the current interval, and stop, which saves the elapsed
 * seconds and cancels the timer. When the timer fires, the interval's errors are logged and reset
 * and a full interval is scheduled. The lifecycle, caller and timer threads all share this state,
 * guarded by one lock.
 */
package com.amazon.mShop.sam

import com.amazon.core.services.weblab.WeblabService
import com.amazon.mShop.sam.config.SAMConfig
import com.amazon.mShop.sam.config.SAMConfigProvider
import com.amazon.mShop.sam.filter.RuleCatalog
import com.amazon.mShop.sam.filter.RuleMapEvaluator
import com.amazon.mShop.sam.log.SAMLogManager
import com.amazon.mShop.sam.storage.SAMStorageManager
import com.amazon.platform.service.ShopKitProvider

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * This class tracks application user uptime (AUP) metrics and writes them to the log
 */
object StabilityAvailabilityMetricsManager {
    private const val MSHOP_SAM_ERROR_FILTER_WEBLAB = "MSHOP_ANDROID_STABILITY_AVAILABILITY_METRICS_ERROR_FILTER_1162730"
    internal var ruleMapEvaluator: RuleMapEvaluator? = null
    internal var isInitialized = false
    internal var timerRunning = false
    /**
     * Reentrant, so recordError(error, ...) can call recordError() while holding it; fair, so
     * waiting threads acquire it in arrival order.
     */
    internal var stateLock = ReentrantLock(true) // fair
    internal lateinit var timer: Timer
    internal var timerStartTime: Instant? = null
    internal lateinit var config: SAMConfig
    private val weblabService: WeblabService
        get() = ShopKitProvider.getService(WeblabService::class.java)

    fun start(firstStart: Boolean) {
        stateLock.withLock {

            if (!isInitialized) {
                SAMLogManager.initialize()
                SAMLogManager.logModuleStart()
                SAMStorageManager.initialize()

                // Only the "T2" treatment creates the evaluator; any other result leaves it null,
                // so no error is filtered.
                val treatment = weblabService.getTreatmentAndCacheForAppStartWithoutTrigger(
                    MSHOP_SAM_ERROR_FILTER_WEBLAB, "C"
                )

                if ("T2" == treatment) {
                    ruleMapEvaluator = RuleMapEvaluator(RuleCatalog.getAllRuleMap(), SAMLogManager)
                }

                // On a first start the stored elapsed time is zeroed, and errors left in storage
                // are logged as a completed interval and then cleared.
                if (firstStart) {
                    SAMStorageManager.setElapsedTime(0)
                    SAMLogManager.logOnAupComplete(true, SAMStorageManager.getTotalErrors())
                    SAMStorageManager.resetTotalErrors()
                }

                isInitialized = true
            }
        }
    }

    /**
     * Callback function that is called on ProcessLifecycleEvent.ON_RESUME event.
     */
    fun resume() {
        stateLock.withLock {
            if (timerRunning) {
                return@withLock
            }
            // Without a prior start no timer begins, and recordError ignores errors until a later
            // resume runs after start.
            if (!isInitialized) {
                SAMLogManager.initialize()
                return@withLock
            }
            // A fresh Timer is required because stop cancels the previous one.
            config = SAMConfigProvider().getConfig()
            timer = Timer()
            createTimer(SAMStorageManager.getElapsedTime())
            timerRunning = true
        }
    }

    /**
     * Increments the error count for error exception handler
     */
    fun recordError() {
        stateLock.withLock {
            if (timerRunning) {
                SAMStorageManager.incrementTotalErrors()
                SAMLogManager.logAupErrorRecorded()
            }
        }
    }

    /**
     * Increments the error count for error exception handler if error does not meet filter conditions
     */
    fun recordError(
        error: Throwable,
        metadata: Map<String, Any?> = HashMap<String, Any?>(),
        severity: String,
        section: String
    ) {
        stateLock.withLock {
            // A null evaluator yields null, which is not true, so the error is counted.
            val shouldFilter = ruleMapEvaluator?.evaluate(error, metadata, severity, section)
            if (shouldFilter != true) {
                recordError()
            }
        }
    }

    /**
     * Callback function that is called on ProcessLifecycleEvent.ON_STOP event.
     */
    fun stop() {
        stateLock.withLock {
            if (timerRunning) {
                // timerStartTime was backdated by the earlier elapsed seconds, so this stores the
                // interval's total seconds, not just this session's.
                SAMStorageManager.setElapsedTime(
                    timerStartTime?.until(
                        Instant.now(), ChronoUnit.SECONDS
                    ) ?: 0
                )
                timer.cancel()
                timerRunning = false

                SAMLogManager.logModuleStop()
            }
        }
    }

    /**
     * call on AUP interval complete to log metrics
     */
    internal fun onAupIntervalComplete() {
        stateLock.withLock {
            if (timerRunning) {
                // An elapsed time of 0 makes the next task wait the full aupInterval.
                createTimer(0L)
                val totalErrorCount = SAMStorageManager.getTotalErrors()
                SAMLogManager.logOnAupComplete(false, totalErrorCount)
                SAMStorageManager.resetTotalErrors()
            }
        }
    }

    /**
     * create a task to be invoked on timer expiration
     */
    internal fun createTimer(elapsedTime: Long) {
        // Example: aupInterval 3600 and elapsedTime 1000 give 2600, so the task runs after
        // 2,600,000 ms and timerStartTime is set 1000 seconds in the past.
        var elapsedTimeMillis = config.aupInterval - elapsedTime

        // A negative remaining time is clamped to 0, so the task runs immediately
        if (elapsedTimeMillis < 0) {
            timerStartTime = Instant.now()
            elapsedTimeMillis = 0
        } else {
            timerStartTime = Instant.now().minusSeconds(elapsedTime)
        }

        // Timer.schedule throws IllegalStateException on a cancelled timer; it is caught, and no
        // task is scheduled then.
        try {
            timer.schedule(object : TimerTask() {
                override fun run() {
                    onAupIntervalComplete()
                }
            }, elapsedTimeMillis * 1000)
        } catch (e: java.lang.IllegalStateException) {
            // do nothing
        }
    }

}
