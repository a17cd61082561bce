package com.amazon.mShop.appflow.assembly.metrics

import com.amazon.mShop.appflow.assembly.debug.TestLog
import com.amazon.mShop.appflow.assembly.errors.FlowRuntimeError
import com.amazon.mShop.appflow.assembly.utils.logError
import com.amazon.mShop.appflow.assembly.utils.select
import com.amazon.mShop.cba.logging.CBALogger
import com.amazon.mShop.telemetry.api.Matcher
import com.amazon.mShop.telemetry.api.Telemetry
import com.amazon.mShop.telemetry.api.scoped.ScopedSubscription
import com.amazon.mShop.telemetry.api.scoped.ScopedTelemetry

/**
 * [ExperienceTelemetry] extends [ScopedTelemetry] and captures key markers and events during the lifetime of a Flow experience. It analyzes recorded
 * timelines and translates relevant data into MinervaMetrics via [MetricRecorder].
 *
 * @param telemetry [ScopedTelemetry] instance used to access and analyze recorded timelines.
 * @param cbaLogger CBALogger used for error logging
 * @param isProdCanaryExperience Boolean indicating if it is prod canary experience
 * @param metricRecorder [MetricRecorder] used to record minerva metric
 */

class ExperienceTelemetry(
    telemetry: ScopedTelemetry,
    cbaLogger: CBALogger,
    val isProdCanaryExperience: Boolean,
    private val metricRecorder: MetricRecorder = MetricRecorder(isProdCanaryExperience)
) : ScopedTelemetry by telemetry {

    /**
     * [ExperienceTelemetry] extends [ScopedTelemetry] and captures key markers and events during the lifetime of a Flow experience. It analyzes recorded
     * timelines and translates relevant data into MinervaMetrics via [MetricRecorder].
     *
     * @param experience Name of the experience this is reporting on. Dimensions will automatically be applied to metrics and logs appropriately.
     * @param telemetry [Telemetry] instance to scope to experience and intercept.
     * @param cbaLogger CBALogger used for error logging
     * @param isProdCanaryExperience Boolean indicating if it is prod canary experience
     */
    constructor(
        experience: String,
        telemetry: Telemetry,
        cbaLogger: CBALogger,
        isProdCanaryExperience: Boolean = false
    ) : this(cbaLogger = cbaLogger, isProdCanaryExperience = isProdCanaryExperience, telemetry = telemetry.scoped(experience))
    /**
     * These strings are the keys used by the matchers and metadataOf, so renaming one changes
     * which timelines match.
     */
    object Markers {
        /**
         * Experience launch start marker.
         */
        internal const val EXPERIENCE_LAUNCH_START = "experienceLaunchStart"

        /**
         * Marks the start of experience assembly.
         */
        internal const val EXPERIENCE_ASSEMBLY_START = "experienceAssemblyStart"

        /**
         * Generic error marker. Logs metric and error.
         */
        internal const val EXPERIENCE_ERROR = "experienceError"

        /**
         * When launched experience renders a blank page, log a metric and an error
         */
        internal const val EXPERIENCE_BLANK_PAGE = "experienceBlankPage"
    }

    /**
     * Each entry is a factory, so every instance builds its own subscriptions bound to its own
     * recorder and logger.
     */
    object Subscriptions {

        /**
         * Records an experience launch metric when [Markers.EXPERIENCE_LAUNCH_START] is applied.
         */
        val captureExperienceLaunch = { metrics: MetricRecorder -> ScopedSubscription(Matcher.sequence(Markers.EXPERIENCE_LAUNCH_START)) { timeline ->
            val schema = MetricConfig.Schemas.EXPERIENCE_LAUNCH_START
            metrics.recordMinervaMetric(schema.toMetric(dimensions = timeline.select(schema.stringDimensions, schema.dimensionDefaults)))
        } }
        /**
         * Records an experience assembly start metric when [Markers.EXPERIENCE_LAUNCH_START] and [Markers.EXPERIENCE_ASSEMBLY_START] are applied.
         */
        val captureExperienceAssemblyStart = { metrics: MetricRecorder -> ScopedSubscription(Matcher.all(Markers.EXPERIENCE_LAUNCH_START, Markers.EXPERIENCE_ASSEMBLY_START)) { timeline ->
            val schema = MetricConfig.Schemas.EXPERIENCE_ASSEMBLY_START
            // This uses Matcher.all rather than sequence, so both markers must be present but no
            // order is given here.
            metrics.recordMinervaMetric(schema.toMetric(dimensions = timeline.select(schema.stringDimensions, schema.dimensionDefaults)))
        } }

        /**
         * Records an error metric and logs underlying error when [Markers.EXPERIENCE_ERROR] is applied.
         */
        val captureExperienceError = { metrics: MetricRecorder, cba: CBALogger, isProdCanaryExperience: Boolean -> ScopedSubscription(Matcher.sequence(Markers.EXPERIENCE_LAUNCH_START, Markers.EXPERIENCE_ERROR)) { timeline ->
            val schema = MetricConfig.Schemas.EXPERIENCE_ERROR
            metrics.recordMinervaMetric(schema.toMetric(dimensions = timeline.select(schema.stringDimensions, schema.dimensionDefaults)))
            val context = ExperienceContext(timeline.context)
            // Without metadata or an "error" entry, only the metric is recorded and nothing is
            // logged.
            timeline.metadataOf(Markers.EXPERIENCE_ERROR)?.get("error")?.let {
                // The "error" metadata must hold a FlowRuntimeError. Any other type makes this
                // cast throw inside the subscription callback, after the metric has already been
                // recorded.
                val error = (it as FlowRuntimeError)
                // Errors are logged as FATAL with the canary flag. Blank page errors use ERROR and
                // omit the flag.
                cba.logError(error, context, logLevel = "FATAL", isProdCanaryExperience = isProdCanaryExperience)
                TestLog.Error.record("Flow Experience Error Occurred", error)
            }
        } }

        /**
         * Records an error metric and logs blank page error when [Markers.EXPERIENCE_BLANK_PAGE] is applied.
         */
        val captureExperienceBlankPage = { metrics: MetricRecorder, cba: CBALogger -> ScopedSubscription(Matcher.sequence(Markers.EXPERIENCE_BLANK_PAGE)) { timeline ->
            val context = ExperienceContext(timeline.context)
            // Record the blank page error
            val schema = MetricConfig.Schemas.EXPERIENCE_BLANK_PAGE
            metrics.recordMinervaMetric(schema.toMetric(dimensions = timeline.select(schema.stringDimensions, schema.dimensionDefaults)))
            // Also log the blank page error
            timeline.metadataOf(Markers.EXPERIENCE_BLANK_PAGE)?.get("blankPageError")?.let {
                // The "blankPageError" metadata must hold a FlowRuntimeError, or this cast throws
                // after the metric is recorded.
                val error = (it as FlowRuntimeError)
                cba.logError(error, context, logLevel = "ERROR")
                TestLog.Error.record("Flow Experience Error Occurred", error)
            }
        } }
    }

    /**
     * Subscribing goes through the delegated ScopedTelemetry, which is scoped to this experience.
     */
    init {
        subscribe(Subscriptions.captureExperienceLaunch(metricRecorder))
        subscribe(Subscriptions.captureExperienceAssemblyStart(metricRecorder))
        // Unlike blank page capture, this matcher also lists EXPERIENCE_LAUNCH_START, so an error
        // marker alone does not match it.
        subscribe(Subscriptions.captureExperienceError(metricRecorder, cbaLogger, isProdCanaryExperience))
        // Prod canary experiences never subscribe to blank page capture, so a blank page there
        // records no metric and logs nothing.
        if (!isProdCanaryExperience) {
            subscribe(Subscriptions.captureExperienceBlankPage(metricRecorder, cbaLogger))
        }
    }
}
