/*
 * Defines one fixed Minerva schema for durations: a LONG value and a STRING metric name, with beta
 * and prod schema IDs under one group ID.
 */
package com.amazon.mShop.alexa.metrics.minerva

/**
 * Minerva duration schema constants
 */
class DurationSchemaConstants private constructor() {
    companion object {
        private const val DURATION_SCHEMA_GROUP_ID = "o8nsa8ns"
        private const val DURATION_SCHEMA_ID_PROD = "2ep0/2/01330400"
        private const val DURATION_SCHEMA_ID_BETA = "ljpp/2/0a330400"
        const val DURATION_VALUE_KEY = "DurationValue"
        const val DURATION_METRIC_NAME_KEY = "DurationMetricName"

        /**
         * Lists the value key before the name key, the reverse of the catch-all order. No extra
         * predefined keys are passed, so predefinedList returns only the defaults.
         */
        internal val DURATION_SCHEMA = MetricSchema(
            betaIDs = SchemaIdentifier(
                schemaGroupID = DURATION_SCHEMA_GROUP_ID,
                schemaID = DURATION_SCHEMA_ID_BETA
            ),
            prodIDs = SchemaIdentifier(
                schemaGroupID = DURATION_SCHEMA_GROUP_ID,
                schemaID = DURATION_SCHEMA_ID_PROD
            ),
            metricList = listOf(
                MetricKey(name = DURATION_VALUE_KEY, type = MetricDataType.LONG),
                MetricKey(name = DURATION_METRIC_NAME_KEY, type = MetricDataType.STRING)
            )
        )
    }
}
