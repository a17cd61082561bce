package com.amazon.mShop.sam.log

import android.os.Build
import com.amazon.core.services.applicationinformation.ApplicationInformation
import com.amazon.core.services.context.ContextService
import com.amazon.mShop.minerva.api.MinervaWrapperService
import com.amazon.platform.service.ShopKitProvider
import com.amazon.shopkit.service.localization.Localization

/**
 * Logging manager to track metadata and log internal events
 */
object SAMLogManager {
    /**
     * Collect metadata dimension information to log against metrics
     */
    internal lateinit var metadataDimensions: Map<String, String>
    internal lateinit var metadataDimensionsV2: Map<String, String>

    /**
     * Service used to create and record metric events
     */
    internal lateinit var minervaWrapperService: MinervaWrapperService

    /**
     * Initialize SAMLogManager with values
     */
    fun initialize() {
        // This map carries release_stage but not the foreground and startup fields.
        // getReleaseStage() runs with isDebug false here, so "debug" is never recorded.
        metadataDimensionsV2 = mapOf(
            "app_flavor" to getAppFlavor(),
            "app_version" to (ShopKitProvider.getService(ApplicationInformation::class.java)).versionName,
            "marketplace_id" to (ShopKitProvider.getService(Localization::class.java)).currentMarketplace.obfuscatedId,
            "os_name" to "Android",
            "os_version" to (Build.VERSION.RELEASE ?: "unknown"),
            "release_stage" to getReleaseStage()
        )

        // These values are captured once, so is_startup_complete keeps whatever it was when
        // initialize() ran.
        metadataDimensions = mapOf(
            "app_flavor" to getAppFlavor(),
            "app_version" to (ShopKitProvider.getService(ApplicationInformation::class.java)).versionName,
            "marketplace_id" to (ShopKitProvider.getService(Localization::class.java)).currentMarketplace.obfuscatedId,
            "os_name" to "Android",
            "os_version" to (Build.VERSION.RELEASE ?: "unknown"),
            "is_in_foreground" to "true",
            "is_startup_complete" to (ShopKitProvider.getService(ApplicationInformation::class.java)).isAppStartUpComplete.toString()
        )

        // Assigned last, so every log call made before this line completes is dropped by the
        // isInitialized checks.
        minervaWrapperService = ShopKitProvider.getService(MinervaWrapperService::class.java)
    }

    /**
     * Sends when AUP completes successfully
     */
    fun logOnAupComplete(hadCrash: Boolean, numErrors: Int) {
        // Each line records its own event. For example, hadCrash=false and numErrors=3 give
        // had_crash 0, had_error 1, crash_or_error 1 and total 3.0.
        logMetricV2("2rw4/2/04330460", "aup_complete", 1.0)
        logMetricV2("w458/2/03330460", "aup_had_crash", if (hadCrash) 1.0 else 0.0)
        logMetricV2("6sud/2/02330460", "aup_had_error", if (numErrors > 0) 1.0 else 0.0)
        logMetricV2("8w3z/2/02330460", "aup_had_crash_or_error", if (hadCrash || numErrors > 0) 1.0 else 0.0)
        logMetricV2("xcul/2/02330460", "aup_total_error_count", numErrors.toDouble())
    }

    /**
     * Sends when the module starts
     */
    fun logModuleStart() {
        logMetricV2("a3vn/2/09330460", "samm_start", 1.0)
    }

    /**
     * Sends when the module stops
     */
    fun logModuleStop() {
        logMetricV2("imc6/2/03330460", "samm_stop", 1.0)
    }

    /**
     * Sends when an AUP error is recorded
     */
    fun logAupErrorRecorded() {
        logMetricV2("clxi/2/02330460", "samm_aup_error_recorded", 1.0)
    }

    /**
     * Sends duration that AUP has been active
     */
    fun logAupInterval(durationMillis: Double) {
        logMetricV2("p6l1/2/02330460", "aup_interval_duration", durationMillis)
    }

    /**
     * Sends when AUP config cannot be retrieved
     */
    fun logConfigRetrievalError() {
        logMetricV2("dxqa/2/02330460", "config_retrieval_error", 1.0)
    }

    /**
     * Sends when AUP fails to deserialize a config
     */
    fun logConfigDeserializationError() {
        logMetricV2("j2g0/2/02330460", "config_deserialization_error", 1.0)
    }

    /**
     * Sends when AUP encounters an unexpected error with configuration
     */
    fun logConfigUnknownError() {
        logMetricV2("luck/2/02330460", "config_unknown_error", 1.0)
    }

    /**
     * Sends when AUP encounters a storage error
     */
    fun logStorageNotPresentError() {
        logMetricV2("tu5f/2/02330460", "storage_not_present_error", 1.0)
    }

    /**
     * Sends when AUP cannot set elapsed duration to storage
     */
    fun logElapsedTimeSetError() {
        logMetricV2("419g/2/02330460", "elapsed_aup_time_set_error", 1.0)
    }

    /**
     * Sends when AUP cannot save errors into storage
     */
    fun logTotalErrorsSetError() {
        logMetricV2("4fei/2/02330460", "total_errors_set_error", 1.0)
    }

    /**
     * Sends when an illegal argument error occurs during object mapping
     */
    fun logObjectMapperIllegalArgumentError() {
        logMetric("object_mapper_illegal_argument_error", 1.0)
    }

    /**
     * Sends when a duplicate key error occurs during object mapping
     */
    fun logObjectMapperDuplicateKeyError() {
        logMetric("object_mapper_duplicate_key_error", 1.0)
    }

    /**
     * Sends when an unknown error occurs during object mapping
     */
    fun logObjectMapperUnknownError() {
        logMetric("object_mapper_unknown_error", 1.0)
    }

    private var filterLatencyStartTime: Long = 0

    /**
     * Log filter evaluation start time.
     */
    fun logFilterLatencyStart() {
        // A second start before an end overwrites the first, so only the latest start is measured.
        filterLatencyStartTime = System.nanoTime()
    }

    /**
     * Log filter evaluation end time.
     */
    fun logFilterLatencyEnd() {
        // Zero means no start is pending, so an end without a matching start, or a second end,
        // logs nothing.
        if (filterLatencyStartTime == 0L) {
            return
        }
        val now = System.nanoTime()
        // Converts nanoseconds to milliseconds, e.g. 2,500,000 ns becomes 2.5.
        val latencyMillis = (now - filterLatencyStartTime) / 1000000.0
        logMetric("sam_filter_latency", latencyMillis)
        // Reset so the next measurement needs a fresh logFilterLatencyStart().
        filterLatencyStartTime = 0
    }

    /**
     * Log that a filter failed. Logs the ID of the failed filter.
     *
     * @param failedRuleKey The key of the filter that failed.
     */
    fun logFilteredFailCount(failedRuleKey: String) {
        // Lowercased so keys differing only in case share one metric, e.g. "Prime" logs
        // "sam_filter_match_on_prime".
        val key = failedRuleKey.lowercase()
        val metricName = "sam_filter_match_on_$key"
        logMetric(metricName, 1.0)
    }

    /**
     * Log whether filters were passed or failed. Logs that no rules matched.
     */
    fun logFilteredPassCount() {
        logMetric("sam_filter_no_match", 1.0)
    }

    /**
     * Logs metric using MinervaWrapperMetricEvent with the given schema
     */
    internal fun logMetricV2(schemaId: String, metricName: String, metricValue: Double) {
        // Logging before initialize() drops the metric silently instead of throwing, because both
        // late-init properties must be set before an event is built.
        if (::metadataDimensionsV2.isInitialized && ::minervaWrapperService.isInitialized) {
            val event = minervaWrapperService.createMetricEvent("7fdea50r", schemaId)
            for ((key, value) in metadataDimensionsV2) {
                event.addString(key, value)
            }
            // The value is stored under the metric name itself, alongside the V2 dimensions.
            event.addDouble(metricName, metricValue)
            minervaWrapperService.recordMetricEvent(event)
        }
    }

    /**
     * Logs metric using MinervaWrapperMetricEvent
     */
    internal fun logMetric(metricName: String, metricValue: Double) {
        // Same guard as logMetricV2, so these metrics are dropped until initialize() has run.
        if (::metadataDimensions.isInitialized && ::minervaWrapperService.isInitialized) {
            // Every metric shares this one schema, and its name travels as a string field. In
            // logMetricV2 the name is instead the field key.
            val event = minervaWrapperService.createMetricEvent("7fdea50r", "l59f/2/0b330460")
            for ((key, value) in metadataDimensions) {
                event.addString(key, value)
            }
            event.addString("metric_name", metricName)
            event.addDouble("metric_value", metricValue)
            minervaWrapperService.recordMetricEvent(event)
        }
    }

    /**
     * Provides the current app flavor ID
     *
     * @return the string that represents the current app flavor ID
     */
    internal fun getAppFlavor(): String {
        val appPackage =
            (ShopKitProvider.getService(ContextService::class.java)).appContext.packageName
        // A null or unlisted package name falls through to "unknown".
        if (appPackage != null) {
            when (appPackage) {
                "com.amazon.mShop.android.shopping" -> return "patron"
                "com.amazon.mShop.android.business.shopping" -> return "business_ww"
                "in.amazon.mShop.android.shopping" -> return "blenders_pride"
                "in.amazon.mShop.android.business.shopping" -> return "business_in"
                "com.amazon.mShop.android.beta" -> return "mobile_beta"
            }
        }
        return "unknown"
    }

    /**
     * Provides the current release stage
     *
     * @return the string that represents the current release stage of the app
     */
    internal fun getReleaseStage(isDebug: Boolean = false): String {
        // A beta build reports "mobile_beta" even when isDebug is true.
        return if ((ShopKitProvider.getService(ApplicationInformation::class.java)).isBetaVersion) {
            "mobile_beta"
        } else if (isDebug) {
            "debug"
        } else {
            "production"
        }
    }
}
