/*
 * Turns Alexa SDK duration and event metrics into Minerva metric events. Each public method builds
 * a map from field names to typed MetricValue entries and hands it to recordMetric. recordMetric
 * picks beta or prod schema IDs and creates an event. It copies only the map entries the schema
 * lists, then adds the app locale and the schema's predefined values before recording.
 * addDataToEvent writes a value only when its kind matches the schema's declared type.
 */
package com.amazon.mShop.alexa.metrics.minerva

import android.util.Log
import com.amazon.alexa.sdk.metrics.primitives.DurationMetric
import com.amazon.alexa.sdk.metrics.primitives.EventMetric
import com.amazon.mShop.alexa.common.applicationInformation
import com.amazon.mShop.alexa.common.languageTag
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent
import com.amazon.mShop.minerva.api.MinervaWrapperService
import com.amazon.platform.service.ShopKitProvider

/**
 * Handles recording of metric objects or data to Minerva.
 */
internal class MinervaMetricsRecorder {

    private val tag: String = MinervaMetricsRecorder::class.java.name

    /**
     * Resolved once, when the recorder is constructed, and reused for every event it records.
     */
    private val minervaWrapper: MinervaWrapperService = ShopKitProvider.getService(MinervaWrapperService::class.java)

    /**
     * Logs a [com.amazon.alexa.sdk.metrics.primitives.DurationMetric] to Minerva using the corresponding schema
     */
    fun recordDurationMetric(metric: DurationMetric) {
        val data = mapOf(
            "DurationValue" to MetricValue.Long(metric.duration),
            "DurationMetricName" to MetricValue.String(metric.metricName)
        )

        Log.i(tag, "Pushing DurationMetric to Minerva ${metric.metricName}")

        recordMetric(data, DurationSchemaConstants.DURATION_SCHEMA)
    }

    /**
     * Logs a [com.amazon.alexa.sdk.metrics.primitives.EventMetric] to Minerva
     */
    fun recordEventMetric(metric: EventMetric, metricSchema: MetricSchema) {
        // mapKeys with it.key leaves keys unchanged; only the values are wrapped as string values.
        val eventMetadata = metric.metricMetadata.mapKeys { it.key }.mapValues { MetricValue.String(it.value) }
        val dataToMerge = metric.metricDataMap
        // On a duplicate key the right operand wins, so a metricDataMap entry overrides same-named
        // metadata.
        val dataToLog = eventMetadata + dataToMerge

        Log.i(tag, "Pushing EventMetric to Minerva ${metric.metricName}")

        recordMetric(dataToLog, metricSchema)
    }

    /**
     * Logs a generic [com.amazon.alexa.sdk.metrics.primitives.EventMetric] to Minerva
     */
    fun recordEventMetricWoSchema(metric: EventMetric) {
        // Fixed count layout: the metric name plus a count of INCREMENT, which is 1.
        val dataToLog = mutableMapOf<String, MetricValue>(
            "CountMetricName" to MetricValue.String(metric.metricName),
            "CountValue" to MetricValue.Long(INCREMENT)
        )
        // Only the first three metadata entries, in the map's iteration order, are copied; any
        // further entries are dropped.
        addMetadataToMap(
            metric.metricMetadata,
            0,
            dataToLog,
            "MetadataName1",
            "MetadataValue1"
        )
        addMetadataToMap(
            metric.metricMetadata,
            1,
            dataToLog,
            "MetadataName2",
            "MetadataValue2"
        )
        addMetadataToMap(
            metric.metricMetadata,
            2,
            dataToLog,
            "MetadataName3",
            "MetadataValue3"
        )

        Log.i(tag, "Pushing EventMetric to Minerva ${metric.metricName} using CATCH_ALL schema")

        // The choice depends on whether metadata is empty at all, not on how many entries were
        // copied.
        val selectedAllSchema = if (metric.metricMetadata.isEmpty()) {
            CatchAllSchemaConstants.CATCH_ALL_METRIC_SCHEMA
        } else {
            CatchAllSchemaConstants.CATCH_ALL_WITH_METADATA_METRIC_SCHEMA
        }

        recordMetric(dataToLog, selectedAllSchema)
    }

    private fun addMetadataToMap(
        eventMetadata: Map<String, String>,
        pos: Int,
        dataToLog: MutableMap<String, MetricValue>,
        key: String,
        valueKey: String
    ) {
        // elementAtOrNull returns null when the map has pos or fewer entries. For example, with
        // two entries pos 2 adds nothing, so MetadataName3 and MetadataValue3 stay unset.
        eventMetadata.entries.elementAtOrNull(pos)?.let { (name, value) ->
            name?.let { dataToLog[key] = MetricValue.String(name) }
            value?.let { dataToLog[valueKey] = MetricValue.String(value) }
        }
    }

    private fun recordMetric(data: Map<String, MetricValue>, schema: MetricSchema) {
        // Beta builds send to betaIDs and all other builds to prodIDs, so both ID sets must exist
        // in every schema.
        val schemaIdentifier = if (applicationInformation().isBetaVersion) {
            schema.betaIDs
        } else {
            schema.prodIDs
        }
        val metricEvent = minervaWrapper.createMetricEvent(schemaIdentifier.groupId, schemaIdentifier.schemaId)
        for (metricData in schema.metricList) {
            // Fields listed by the schema but absent from data are skipped. Keys in data that the
            // schema does not list are never sent.
            val dataValue = data[metricData.name] ?: continue
            addDataToEvent(metricEvent, metricData.name, metricData.type, dataValue)
        }

        // default value added to every event
        addDataToEvent(metricEvent, APP_LOCALE_KEY, MetricDataType.STRING, MetricValue.String(languageTag()))

        // predefined values for the specific schema
        schema.predefinedList().forEach { metricEvent.addPredefined(it) }

        minervaWrapper.recordMetricEvent(metricEvent)
    }

    private fun addDataToEvent(
        metricEvent: MinervaWrapperMetricEvent,
        key: String,
        type: MetricDataType,
        value: MetricValue
    ) {
        // A mismatch between declared type and value kind is not converted; the field is left out
        // and only a warning is logged.
        when {
            type == MetricDataType.LONG && value is MetricValue.Long ->
                metricEvent.addLong(key, value.value)

            // A 600-character string is cut to its first 512 characters.
            type == MetricDataType.STRING && value is MetricValue.String ->
                metricEvent.addString(key, value.value.take(MINERVA_STRING_MAX_SIZE))

            // Becomes "SimpleName: message", or "IllegalStateException: null_exception_message"
            // when the message is null, then it is truncated like plain strings.
            type == MetricDataType.STRING && value is MetricValue.Exception ->
                metricEvent.addString(
                    key,
                    (value.value.javaClass.simpleName + ": " +
                        (value.value.message ?: NULL_EXCEPTION_MESSAGE))
                    .take(MINERVA_STRING_MAX_SIZE)
                )

            type == MetricDataType.BOOLEAN && value is MetricValue.Boolean ->
                metricEvent.addBoolean(key, value.value)

            type == MetricDataType.DOUBLE && value is MetricValue.Double ->
                metricEvent.addDouble(key, value.value)

            type == MetricDataType.TIMESTAMP && value is MetricValue.Timestamp ->
                metricEvent.addTimestamp(key, value.value)

            else -> Log.w(
                tag,
                "Metric($key) data type ($type) and value type (${value.javaClass.simpleName}) does not match!"
            )
        }
    }
}
