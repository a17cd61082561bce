/*
 * Routes handled errors from the app to up to three sinks, and wraps the Bugsnag client for
 * session start, breadcrumbs and feature flags. startSession must run first because it configures
 * and starts Bugsnag and the stability metrics manager. markAppStartupCompleted later ends the
 * launch window. reportError always records to StabilityAvailabilityMetricsManager, sends a
 * converted copy to the CSA error logger when a weblab allows, and then hands the error to
 * logErrorsToBugSnag, which forwards it only for three known sections. Weblab lookups happen on
 * each reportError call.
 */
package com.amazon.mShop.errorReporting

import android.content.Context
import android.util.Log
import com.amazon.core.services.weblab.WeblabService
import com.amazon.mShop.csaError.logging.CSAErrorLoggerImpl
import com.amazon.mShop.metrics.api.event.MShopEventAppContextMetadataProvider
import com.amazon.mShop.sam.StabilityAvailabilityMetricsManager
import com.amazon.platform.service.ShopKitProvider
import com.amazon.shopkit.service.localization.Localization
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration

object ErrorReporter {
    private val DEFAULT_SECTION = "MShop"

    private val MASH_DOG_PAGE_IDENTIFIER = "AppError"
    private val SSNAP_SORRY_SCREEN_IDENTIFIER = "SSNAP"
    private val BLANK_PAGE_ERROR_IDENTIFIER = "AndroidBlankPage"

    /**
     * Looked up from ShopKitProvider on each access rather than held in a field.
     */
    private val weblabService: WeblabService
        get() = ShopKitProvider.getService(WeblabService::class.java)

    private val BUGSNAG_MASH_ERRORS_WEBLAB = "PROD_RESILIENCY_1024995"
    private val BUGSNAG_SSNAP_ERRORS_WEBLAB = "PROD_RESILIENCY_1024998"
    private val BUGSNAG_BLANK_PAGE_ERRORS_WEBLAB = "PROD_RESILIENCY_1025000"

    private val MSHOP_SAM_ERROR_FILTER_WEBLAB = "MSHOP_ANDROID_STABILITY_AVAILABILITY_METRICS_ERROR_FILTER_1162730"

    @JvmStatic
    fun startSession(context : Context) {
        val config = Configuration.load(context)
        // Zero turns off Bugsnag's automatic end of the launch period, so events count as
        // launch-time until markAppStartupCompleted calls markLaunchCompleted.
        config.launchDurationMillis = 0L
        config.addOnError { event ->
            val localization = ShopKitProvider.getService(Localization::class.java)
            val mShopAppContextMetadataProvider = ShopKitProvider.getService(MShopEventAppContextMetadataProvider::class.java)
            val NO_SESSION_ID = "unknown"

            event.addMetadata(DEFAULT_SECTION, "AmazonMarketplace", localization.currentMarketplace.designator)
            event.addMetadata(DEFAULT_SECTION, "AmazonMarketplaceObfuscatedId", localization.currentMarketplace.obfuscatedId)
            // A null or empty session id is recorded as "unknown". Returning true keeps the event
            // so it is still delivered.
            event.addMetadata(DEFAULT_SECTION, "SessionId", mShopAppContextMetadataProvider.sessionId?.ifEmpty { null } ?: NO_SESSION_ID)
            true
        }
        Bugsnag.start(context, config)
        // Runs after Bugsnag.start so that last-run info is available. With no info, the previous
        // run counts as not crashed.
        StabilityAvailabilityMetricsManager.start(Bugsnag.getLastRunInfo()?.crashed ?: false)
    }

    @JvmStatic
    fun markAppStartupCompleted() {
        Bugsnag.markLaunchCompleted()
    }

    @JvmStatic
    @JvmOverloads
    fun reportError(
            error: Throwable,
            metadata: Map<String, Any?> = HashMap(),
            severity: Severity = Severity.WARNING, section : String = DEFAULT_SECTION,
            ) {
        // With treatment T2 the metrics manager gets the full error, metadata, severity string and
        // section. Any other treatment, including the default "C", records only that an error
        // happened.
        if ("T2" == weblabService.getTreatmentAndCacheForAppStartWithoutTrigger(MSHOP_SAM_ERROR_FILTER_WEBLAB, "C")) {
            StabilityAvailabilityMetricsManager.recordError(error, metadata, severity.toString(), section)
        } else {
            StabilityAvailabilityMetricsManager.recordError()
        }


        if("T1" == weblabService.getTreatmentWithTrigger(LOG_APP_ERRORS_TO_RTLA_WEBLAB_NAME, 
                        "C"))
        {
            // Sent only when the RTLA weblab returns T1. If getInstance gives null, the safe call
            // skips logging.
            CSAErrorLoggerImpl.getInstance()?.logError(convertErrorEventToHashMap(error, section),
                    convertErrorContextToHashMap(metadata))
        }
        // Bugsnag forwarding is decided per section inside logErrorsToBugSnag, independently of
        // the two weblabs above.
        logErrorsToBugSnag(error, metadata, severity, section)
    }

    @JvmStatic
    @JvmOverloads
    fun leaveBreadcrumb(message : String, metadata: Map<String, Any?> = HashMap(), type: BreadcrumbType = BreadcrumbType.MANUAL) {
        Bugsnag.leaveBreadcrumb(message, metadata, convertToBugsnagBreadcrumb(type))
    }

    @JvmStatic
    @JvmOverloads
    fun addFeatureFlag(name: String, value: String? = null) {
        Bugsnag.addFeatureFlag(name, value)
    }

    @JvmStatic
    fun clearFeatureFlag(name: String) {
        return Bugsnag.clearFeatureFlag(name)
    }

    private fun convertToBugsnagSeverity(severity : Severity): com.bugsnag.android.Severity {
        // An exhaustive when on the enum, so adding a Severity constant will not compile until it
        // is mapped here.
        return when(severity)
        {
            Severity.ERROR -> com.bugsnag.android.Severity.ERROR
            Severity.WARNING -> com.bugsnag.android.Severity.WARNING
            Severity.INFO -> com.bugsnag.android.Severity.INFO
        }
    }

    private fun convertToBugsnagBreadcrumb(type : BreadcrumbType) : com.bugsnag.android.BreadcrumbType {
        return when(type)
        {
            BreadcrumbType.ERROR -> com.bugsnag.android.BreadcrumbType.ERROR
            BreadcrumbType.LOG -> com.bugsnag.android.BreadcrumbType.LOG
            BreadcrumbType.MANUAL -> com.bugsnag.android.BreadcrumbType.MANUAL
            BreadcrumbType.NAVIGATION -> com.bugsnag.android.BreadcrumbType.NAVIGATION
            BreadcrumbType.PROCESS -> com.bugsnag.android.BreadcrumbType.PROCESS
            BreadcrumbType.REQUEST -> com.bugsnag.android.BreadcrumbType.REQUEST
            BreadcrumbType.STATE -> com.bugsnag.android.BreadcrumbType.STATE
            BreadcrumbType.USER -> com.bugsnag.android.BreadcrumbType.USER
        }
    }

    private val LOG_APP_ERRORS_TO_RTLA_WEBLAB_NAME = "PROD_RESILIENCY_1004020"

    private fun convertErrorContextToHashMap(metadata: Map<String, Any?>): HashMap<String, Any?> {
        // Copies each entry into a fresh HashMap. An empty input yields an empty map.
        val gson = HashMap<String, Any?>()
        for(item in metadata)
        {
            gson.put(item.key, item.value)
        }
        return gson
    }

    private fun convertErrorEventToHashMap(error: Throwable, section :  String) : HashMap<String, Any?> {
        val event = HashMap<String, Any?>()
        // Also prints the trace to standard error before it is stored.
        error.printStackTrace()
        // The whole trace goes in as one string inside a one-element array. The message may be
        // null, and logLevel is always ERROR whatever the caller's severity.
        event.put("stack", arrayOf(error.stackTraceToString()))
        event.put("errorMessage", error.message)
        event.put("attribution", section)
        event.put("logLevel", "ERROR")
        event.put("line", "unavailable")
        event.put("file", "unavailable")
        event.put("column", "unavailable")
        event.put("url", "unavailable")
        return event
    }

    // Only sections whose weblab is in T1 are sent to Bugsnag
    internal fun logErrorsToBugSnag(error: Throwable, metadata: Map<String, Any?>, severity: Severity, section : String) {
       // Sections are matched by exact string, and && short-circuits, so each weblab is only
       // queried (and triggered) for its own section. The default section "MShop" falls through to
       // the debug log.
       if(section == MASH_DOG_PAGE_IDENTIFIER &&
               "T1" == weblabService.getTreatmentWithTrigger(
                       BUGSNAG_MASH_ERRORS_WEBLAB, "C")) {
           notifyErrorsToBugSnag(error, metadata, severity, section)
       }
        else if(section == SSNAP_SORRY_SCREEN_IDENTIFIER &&
               "T1" == weblabService.getTreatmentWithTrigger(
                       BUGSNAG_SSNAP_ERRORS_WEBLAB, "C")) {
           notifyErrorsToBugSnag(error, metadata, severity, section)
       }
        else if(section == BLANK_PAGE_ERROR_IDENTIFIER &&
               "T1" == weblabService.getTreatmentWithTrigger(
                       BUGSNAG_BLANK_PAGE_ERRORS_WEBLAB, "C")) {
           notifyErrorsToBugSnag(error, metadata, severity, section)
       }
       else
            Log.d("[MShop Android ErrorReporterEvent]","Can't log the handled error into BugSnag")
    }

    internal fun notifyErrorsToBugSnag(error: Throwable, metadata: Map<String, Any?>, severity: Severity, section : String) {
        Bugsnag.notify(error) { event ->
            event.addMetadata(section, metadata)
            event.severity = convertToBugsnagSeverity(severity)
            true
        }

    }
}
