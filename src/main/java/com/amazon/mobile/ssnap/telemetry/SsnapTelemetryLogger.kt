/*
 * Turns pairs of named telemetry markers into metrics: a duration timer from a user action or a
 * view transition start to the first paint, and a bundle-version counter from a user action to a
 * feature load record. The init block registers the subscriptions once per instance, and the
 * SsnapWeblab treatment picks between the default pairing and Matcher.sequence pairing. Every
 * handler sends its result through ssnapMetricsHelper. logEvent is how callers mark the named
 * events these handlers wait for.
 */
package com.amazon.mobile.ssnap.telemetry

import com.amazon.mShop.telemetry.api.Event
import com.amazon.mShop.telemetry.api.Matcher
import com.amazon.mShop.telemetry.api.Telemetry
import com.amazon.mShop.telemetry.api.Timestamp
import com.amazon.mobile.ssnap.dagger.SsnapComponentProvider
import com.amazon.mobile.ssnap.metrics.SsnapMetricEvent
import com.amazon.mobile.ssnap.metrics.SsnapMetricName
import com.amazon.mobile.ssnap.metrics.SsnapMetricsHelper
import com.amazon.mobile.ssnap.weblab.Experiments
import com.amazon.mobile.ssnap.weblab.SsnapWeblab
import com.amazon.platform.service.ShopKitProvider
import com.amazon.platform.util.Log

open class SsnapTelemetryLogger @JvmOverloads constructor(
    val telemetry: Telemetry = ShopKitProvider.getService(Telemetry::class.java),
    val ssnapMetricsHelper: SsnapMetricsHelper =
        SsnapComponentProvider.create().component.ssnapMetricsHelper
) {
    private val markerTag = "SSNAP_MARKER"
    /**
     * This is the dimension key for the bundle version on the BUNDLE_ADOPTION_RATE counter. Only
     * the default subscription set uses it.
     */
    private val bundleVersionDimensionKeyMinerva = "bundleVersion"
    init {
        val strictOrderingTreatment =
            SsnapWeblab.TELEMETRY_STRICT_ORDERING.getTreatmentAndRecordTrigger()
        Log.d(
            this::class.simpleName,
            "Creating subscriptions. strictOrderingTreatment: ${strictOrderingTreatment}"
        )
        // Only the exact treatment "T2" picks strict ordering. Any other value, null included,
        // falls back to the default set. The strict set subscribes only the two duration metrics,
        // with no bundle counter and no weblab dimensions.
        if ("T2" == strictOrderingTreatment) {
            createSubscriptionsWithStrictOrder()
        } else {
            createSubscriptions()
        }
    }

    /**
     * These names must match the name passed to logEvent, or no subscription pairs the events.
     */
    companion object {
        const val firstPaintMarker = "FIRST_PAINT_TIME"
        const val viewTransitionStartMarker = "VIEW_TRANSITION_START_TIME"
        const val userActionMarker = "USER_ACTION_TIME"
        const val featureLoadRecordMarker = "FEATURE_LOAD_RECORD"
    }

    private fun createSubscriptions() {
        // ClickToFirstPaint - latency from the user action to the first paint of the feature
        telemetry.subscribe(
            listOf(userActionMarker, firstPaintMarker)
        ) { events ->
            val userAction = events[0]
            // The handler reads events[0] as the first marker in the subscribed list and events[1]
            // as the second.
            val firstPaint = events[1]

            // The `as String` casts throw inside the handler if featureName is missing or is not a
            // String.
            val actionFeatureName = userAction.metadata["featureName"] as String
            val pageFeatureName = firstPaint.metadata["featureName"] as String
            // Pairs whose events name different features are dropped with a warning, so no timer
            // is logged for them.
            if (actionFeatureName != pageFeatureName) {
                // feature names don't match, nothing to record
                Log.w(markerTag, "INCORRECT FEATURENAMES for UserAction, FirstPaint")
                return@subscribe
            }
            // The duration is the difference of the two epoch stamps. For example, a user action
            // at 1,000 and a first paint at 1,350 give 350.
            val clickToFCPDuration = firstPaint.timestamp.sinceEpoch -
                userAction.timestamp.sinceEpoch

            // The timer is tagged with the feature and two weblab dimensions, weblab1 for the
            // compression experiment and weblab2 for the prewarm/early-start treatment string.
            ssnapMetricsHelper.logTimer(
                SsnapMetricEvent.Builder(SsnapMetricName.CLICK_TO_FIRST_CONTENTFUL_PAINT_DURATION)
                    .featureName(actionFeatureName)
                    .metadata("weblab1",
                        SsnapWeblab.COMPRESSION_EXPERIMENT.weblab1DimensionKeyMinervaValue)
                    .metadata("weblab2",
                        Experiments.getFullCorePrewarmAndEarlyStartTreatmentString())
                    .build(), clickToFCPDuration
            )
            Log.i(markerTag, "record ClickToFCP latency for " +
                "$clickToFCPDuration, ${userAction.id}, ${userAction.metadata}")
        }

        // AnimateToFirstPaint - latency from the view transition start to the first paint of the feature
        telemetry.subscribe(listOf(viewTransitionStartMarker, firstPaintMarker)) { events ->
            val viewTransitionStart = events[0]
            val firstPaint = events[1]

            val startFeatureName = viewTransitionStart.metadata["featureName"] as String
            val pageFeatureName = firstPaint.metadata["featureName"] as String
            if (startFeatureName != pageFeatureName) {
                // feature names don't match, nothing to record
                Log.w(markerTag,
                    "INCORRECT FEATURENAMES for ViewTransitionStart, FirstPaint"
                )
                return@subscribe
            }
            val animateToFCPduration = firstPaint.timestamp.sinceEpoch -
                viewTransitionStart.timestamp.sinceEpoch
            ssnapMetricsHelper.logTimer(
                SsnapMetricEvent.Builder(
                        SsnapMetricName.ANIMATE_TO_FIRST_CONTENTFUL_PAINT_DURATION)
                    .metadata("weblab1",
                        SsnapWeblab.COMPRESSION_EXPERIMENT.weblab1DimensionKeyMinervaValue)
                    .metadata("weblab2",
                        Experiments.getFullCorePrewarmAndEarlyStartTreatmentString())
                    .featureName(startFeatureName)
                    .build(), animateToFCPduration)
            Log.i(markerTag, "record AnimateToFCP latency for " +
                "$animateToFCPduration, ${viewTransitionStart.id}, ${viewTransitionStart.metadata}")
        }

        // BundleAdoptionRate - counts the bundle version loaded for a feature after a user action
        telemetry.subscribe(listOf(userActionMarker, featureLoadRecordMarker)) { events ->
            val userAction = events[0]
            val featureLoadRecord = events[1]

            val actionFeatureName = userAction.metadata["featureName"] as String
            val pageFeatureName = featureLoadRecord.metadata["featureName"] as String
            // bundleVersion is cast before the feature-name check. A feature load record without a
            // String bundleVersion therefore throws even when the names would not have matched.
            val bundleVersion = featureLoadRecord.metadata["bundleVersion"] as String

            if (actionFeatureName != pageFeatureName) {
                // feature names don't match, nothing to record
                Log.w(markerTag,
                "INCORRECT FEATURENAMES for UserAction, FeatureLoadRecord"
                )
            } else {
                // This logs one counter hit per matching pair, split by bundle version rather than
                // timed.
                ssnapMetricsHelper.logCounter(
                    SsnapMetricEvent.Builder(SsnapMetricName.BUNDLE_ADOPTION_RATE)
                        .featureName(actionFeatureName)
                        .metadata(bundleVersionDimensionKeyMinerva, bundleVersion)
                        .build())

                Log.i(markerTag, "record bundleVersion for ${userAction.metadata}")
            }
        }
    }

    // Both subscriptions only match events arriving in the given order
    private fun createSubscriptionsWithStrictOrder() {

        // ClickToFirstPaint - latency from the user action to the first paint of the feature
        telemetry.subscribe(
            Matcher.sequence(
                userActionMarker, firstPaintMarker
            ), handler = { orderedEvents -> recordDuration(SsnapMetricName.CLICK_TO_FIRST_CONTENTFUL_PAINT_DURATION, orderedEvents[0], orderedEvents[1]) }
        )

        // AnimateToFirstPaint - latency from the view transition start to the first paint of the feature
        telemetry.subscribe(
            Matcher.sequence(viewTransitionStartMarker,
                firstPaintMarker
            ), handler = { orderedEvents -> recordDuration(SsnapMetricName.ANIMATE_TO_FIRST_CONTENTFUL_PAINT_DURATION, orderedEvents[0], orderedEvents[1]) }
        )
    }

    /**
     * The recorder is shared by both strict subscriptions. It takes the feature name from event1
     * only and does not compare it with event2. It logs event2's stamp minus event1's: an event1
     * at 200 and an event2 at 650 record 450 under metricName.
     */
    private fun recordDuration(metricName: SsnapMetricName, event1: Event, event2: Event) {
        val clickToFCPFeatureName = event1.metadata["featureName"] as String
        val event = SsnapMetricEvent.Builder(metricName)
            .featureName(clickToFCPFeatureName)
            .build()
        val clickToFCPDuration = event2.timestamp.sinceEpoch -
            event1.timestamp.sinceEpoch
        ssnapMetricsHelper.logTimer(
            event, clickToFCPDuration
        )
        // The "ms" in this message assumes sinceEpoch is in milliseconds.
        Log.d(this::class.simpleName, "Recording $metricName for $clickToFCPFeatureName: ${clickToFCPDuration}ms")
    }

    /**
     * Callers mark one event here, and it can be overridden. timestamp defaults to the time of
     * this call. For the handlers above to record, name should be one of the companion markers and
     * metadata must hold a String "featureName". FEATURE_LOAD_RECORD events also need a String
     * "bundleVersion".
     */
    open fun logEvent(
        name: String,
        rootViewID: String,
        timestamp: Timestamp = Timestamp.now(),
        metadata: Map<String, Any>
    ) {
        telemetry.mark(Event(name, rootViewID, timestamp, metadata))
    }
}
