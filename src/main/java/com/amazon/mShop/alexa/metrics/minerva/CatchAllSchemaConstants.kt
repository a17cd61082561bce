/*
 * Defines two fixed Minerva metric schemas: a plain count schema, and a count schema that also
 * carries three name/value metadata pairs. Each schema has separate beta and prod identifiers
 * under one shared group ID. Callers fill the public key constants when they record against these
 * schemas, while the private IDs are used only inside the schema objects.
 */
package com.amazon.mShop.alexa.metrics.minerva

/**
 * Minerva Catch All schema constants
 */
class CatchAllSchemaConstants private constructor() {
    /**
     * The constructor is private, so the class cannot be instantiated and only these companion
     * members are ever used.
     */
    companion object {
        private const val CATCH_ALL_MINERVA_SCHEMA_GROUP_ID = "qq5mi655"
        private const val CATCH_ALL_MINERVA_SCHEMA_ID_PROD = "pbus/2/01330400"
        private const val CATCH_ALL_MINERVA_SCHEMA_ID_BETA = "dtcw/2/04330400"
        private const val CATCH_ALL_WITH_METADATA_MINERVA_SCHEMA_ID_PROD = "dij5/2/01330400"
        private const val CATCH_ALL_WITH_METADATA_MINERVA_SCHEMA_ID_BETA = "i5gt/2/06330400"
        /**
         * Both schemas reuse these key strings, so renaming one changes the field name in both
         * schemas.
         */
        const val EVENT_METRIC_NAME_KEY = "CountMetricName"
        const val EVENT_METRIC_COUNT_KEY = "CountValue"
        /**
         * The metadata keys form numbered name/value pairs, and only the with-metadata schema uses
         * them.
         */
        const val METADATA_1_NAME_KEY = "MetadataName1"
        const val METADATA_1_VALUE_KEY = "MetadataValue1"
        const val METADATA_2_NAME_KEY = "MetadataName2"
        const val METADATA_2_VALUE_KEY = "MetadataValue2"
        const val METADATA_3_NAME_KEY = "MetadataName3"
        const val METADATA_3_VALUE_KEY = "MetadataValue3"

        /**
         * Declares two fields in this order: the metric name as STRING and its count as LONG. Beta
         * and prod differ only in schema ID, and no extra predefined keys are passed, so only the
         * defaults apply.
         */
        internal val CATCH_ALL_METRIC_SCHEMA = MetricSchema(
            betaIDs = SchemaIdentifier(
                schemaGroupID = CATCH_ALL_MINERVA_SCHEMA_GROUP_ID,
                schemaID = CATCH_ALL_MINERVA_SCHEMA_ID_BETA
            ),
            prodIDs = SchemaIdentifier(
                schemaGroupID = CATCH_ALL_MINERVA_SCHEMA_GROUP_ID,
                schemaID = CATCH_ALL_MINERVA_SCHEMA_ID_PROD
            ),
            metricList = listOf(
                MetricKey(name = EVENT_METRIC_NAME_KEY, type = MetricDataType.STRING),
                MetricKey(name = EVENT_METRIC_COUNT_KEY, type = MetricDataType.LONG)
            )
        )

        /**
         * Starts with the same two keys as the plain schema, then adds three STRING name/value
         * metadata pairs, giving eight keys in all.
         */
        internal val CATCH_ALL_WITH_METADATA_METRIC_SCHEMA = MetricSchema(
            betaIDs = SchemaIdentifier(
                schemaGroupID = CATCH_ALL_MINERVA_SCHEMA_GROUP_ID,
                schemaID = CATCH_ALL_WITH_METADATA_MINERVA_SCHEMA_ID_BETA
            ),
            prodIDs = SchemaIdentifier(
                schemaGroupID = CATCH_ALL_MINERVA_SCHEMA_GROUP_ID,
                schemaID = CATCH_ALL_WITH_METADATA_MINERVA_SCHEMA_ID_PROD
            ),
            metricList = listOf(
                MetricKey(name = EVENT_METRIC_NAME_KEY, type = MetricDataType.STRING),
                MetricKey(name = EVENT_METRIC_COUNT_KEY, type = MetricDataType.LONG),
                MetricKey(name = METADATA_1_NAME_KEY, type = MetricDataType.STRING),
                MetricKey(name = METADATA_1_VALUE_KEY, type = MetricDataType.STRING),
                MetricKey(name = METADATA_2_NAME_KEY, type = MetricDataType.STRING),
                MetricKey(name = METADATA_2_VALUE_KEY, type = MetricDataType.STRING),
                MetricKey(name = METADATA_3_NAME_KEY, type = MetricDataType.STRING),
                MetricKey(name = METADATA_3_VALUE_KEY, type = MetricDataType.STRING)
            )
        )
    }
}
