package com.amazon.blueshift.bluefront.android.metrics.minerva

import android.util.Log
import com.amazon.core.services.applicationinformation.ApplicationInformation
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent
import com.amazon.mShop.minerva.api.MinervaWrapperService
import com.amazon.platform.service.ShopKitProvider
import com.amazon.shopkit.service.localization.Localization
import com.google.common.annotations.VisibleForTesting
import com.google.common.base.Preconditions

class MinervaMetricsRecorder {

    private val tag = MinervaMetricsRecorder::class.java.name

    /**
     * Each read looks the service up again through ShopKitProvider, so one recordMetric call makes
     * two lookups.
     */
    private val minervaWrapper: MinervaWrapperService
        get() = ShopKitProvider.getService(MinervaWrapperService::class.java)

    private val languageTag: String
        get() = ShopKitProvider.getService(Localization::class.java).currentApplicationLocale.toLanguageTag()

    private val applicationInformation: ApplicationInformation
        get() = ShopKitProvider.getService(ApplicationInformation::class.java)

    /**
     * Records a DurationMetric to Minerva with the provided duration metric name and value. This
     * method does not convert units.
     *
     * @param metricName The unique identifier for this metric.
     * @param duration The duration value to record.
     */
    fun recordDurationMetric(metricName: String, duration: Long) {
        // A duration of Long.MIN_VALUE is dropped here, with nothing recorded and nothing logged.
        if (duration == Long.MIN_VALUE) return

        val dataMap = mutableMapOf(
            "DurationValue" to MetricValue.Long(duration),
            "DurationMetricName" to MetricValue.String(metricName)
        )

        Log.i(tag, "Pushing DurationMetric to Minerva $metricName : $duration")
        // Logs the name and every value at info level before the schema filters anything out.
        Log.i(tag, "Pushing DurationMetric metadata to Minerva ${dataMap.entries.joinToString()}")
        recordMetric(dataMap, DurationMetricConstants.DURATION_METRIC_SCHEMA)
    }

    /**
     * Records a DurationMetric to Minerva with the provided duration metric name and value. This
     * method does not convert units. Metadata map entries map to "MetadataName{1-5}" and
     * "MetadataValue{1-5}" attributes in Minerva, mapped according to the order of entries.
     *
     * @param metricName The unique identifier for this metric.
     * @param duration The duration value to record.
     * @param metadataMap The map of metadata values to attach to this metric.
     */
    fun recordDurationMetric(metricName: String,
                             duration: Long,
                             metadataMap: Map<String, String>) {
        if (duration == Long.MIN_VALUE) return

        // More than 5 entries throws IllegalStateException before anything is recorded.
        // recordEventMetric throws IllegalArgumentException for the same case.
        check(metadataMap.size <= 5) {
            "Only 5 metadata entries allowed. Please create a new schema."
        }
        val dataMap = mutableMapOf(
            "DurationValue" to MetricValue.Long(duration),
            "DurationMetricName" to MetricValue.String(metricName)
        )

        Log.i(tag, "Pushing DurationMetric to Minerva $metricName : $duration")
        processMetadata(metadataMap, dataMap)
        recordMetric(dataMap, DurationMetricConstants.DURATION_METRIC_SCHEMA)
    }

    /**
     * Metric schema verification: dataMap entries type has to match Schema Metric entries type;
     * entries that do not match are skipped with a warning.
     */
    fun recordMetric(metric: EventMetric, metricSchema: MetricSchema) {
        Log.i(tag, "Pushing EventMetric to Minerva ${metric.metricName}")
        recordMetric(metric.metricDataMap, metricSchema)
    }

    /**
     * Records an EventMetric to Minerva with the provided metric name and value. Metadata
     * map entries map to "MetadataName{1-5}" and "MetadataValue{1-5}" attributes in Minerva,
     * mapped according to the order of entries.
     *
     * @param metricName The unique identifier for this metric.
     * @param count The count value to record.
     * @param metadataMap The map of metadata values to attach to this metric.
     */
    fun recordEventMetric(metricName: String,
                          count: Long,
                          metadataMap: Map<String, String>) {
        // Throws IllegalArgumentException, unlike the check() in recordDurationMetric, which
        // throws IllegalStateException.
        Preconditions.checkArgument(metadataMap.size <= 5,
            "Only 5 metadata entries allowed. Please create a new schema.")

        val dataMap = mutableMapOf(
            "CountValue" to MetricValue.Long(count),
            "CountMetricName" to MetricValue.String(metricName)
        )

        Log.i(tag, "Pushing EventMetric to Minerva $metricName")
        processMetadata(metadataMap, dataMap)
        recordMetric(dataMap, EventMetricConstants.EVENT_METRIC_SCHEMA)
    }

    /**
     * Slot n takes the nth entry in the map's iteration order. Slots with no entry stay absent.
     * For example, two entries fill only MetadataName1/Value1 and MetadataName2/Value2.
     */
    private fun processMetadata(metadataMap: Map<String, String>,
                                dataMap: MutableMap<String, MetricValue>) {
        addMetadataToMap(metadataMap, 0, dataMap,
            "MetadataName1", "MetadataValue1")
        addMetadataToMap(metadataMap, 1, dataMap,
            "MetadataName2", "MetadataValue2")
        addMetadataToMap(metadataMap, 2, dataMap,
            "MetadataName3", "MetadataValue3")
        addMetadataToMap(metadataMap, 3, dataMap,
            "MetadataName4", "MetadataValue4")
        addMetadataToMap(metadataMap, 4, dataMap,
            "MetadataName5", "MetadataValue5")

        Log.i(tag, "Pushing Metadata to Minerva ${dataMap.entries.joinToString()}")
    }

    private fun addMetadataToMap(metadataMap: Map<String, String>,
                                 metadataIndex: Int,
                                 dataMap: MutableMap<String, MetricValue>,
                                 metadataNameKey: String,
                                 metadataValueKey: String) {
        // elementAtOrNull walks the entries, so slot order depends on the map's iteration order.
        // mapOf keeps insertion order. Past the last entry it returns null and nothing is written.
        metadataMap.entries.elementAtOrNull(metadataIndex)?.let { (metadataKey, metadataValue) ->
            dataMap[metadataNameKey] = MetricValue.String(metadataKey)
            dataMap[metadataValueKey] = MetricValue.String(metadataValue)
        }
    }

    @VisibleForTesting
    internal fun recordMetric(metricDataMap: Map<String, MetricValue>,
                     metricSchema: MetricSchema) {
        // Beta builds send to the betaIDs group and schema, and all others send to prodIDs.
        val schemaIdentifier =
            if (applicationInformation.isBetaVersion) metricSchema.betaIDs
            else metricSchema.prodIDs
        val event = minervaWrapper.createMetricEvent(
            schemaIdentifier.groupId,
            schemaIdentifier.schemaId
        )

        // Only names listed in the schema are sent. Extra keys in the data map are ignored. Schema
        // names with no value are skipped.
        metricSchema.metricList.forEach {
            val value = metricDataMap[it.name] ?: return@forEach
            addDataToEvent(event, it.name, it.type, value)
        }

        // Add app locale to the event
        addDataToEvent(
            event,
            APP_LOCALE_KEY,
            MetricDataType.STRING,
            MetricValue.String(languageTag)
        )

        // Predefined attributes are added after the data and the locale, just before the single
        // recordMetricEvent call.
        metricSchema.predefinedList.forEach {
            event.addPredefined(it)
        }

        minervaWrapper.recordMetricEvent(event)
    }

    private fun addDataToEvent(event: MinervaWrapperMetricEvent,
                               name: String,
                               type: MetricDataType,
                               value: MetricValue) {
        when {
            // A mismatch between schema type and value type is logged and skipped, never thrown,
            // so the event is still recorded without it.
            type == MetricDataType.LONG && value is MetricValue.Long ->
                event.addLong(name, value.value)
            // Strings are cut to MINERVA_STRING_MAX_SIZE. A 600-character value sends its first
            // 512. A null String goes to the warning branch.
            type == MetricDataType.STRING && value is MetricValue.String && value.value != null ->
                event.addString(name, value.value.take(MINERVA_STRING_MAX_SIZE))

            else -> Log.w(tag, "Metric($name) data type ($type) and value type (${value.javaClass.simpleName}) does not match " +
                    "or string value is empty!")
        }
    }
}
