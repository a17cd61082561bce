package com.amazon.mShop.cachemanager.utils

import com.amazon.ap4nexuscommonmodels.model.nexus.NexusMetricEvent

object MetricUtils {
    private const val SCHEMA_ID = "cachemanager.ApiCall.1"
    private const val PRODUCER_ID = "mshop_cachemanager"

    /** A metric event of one call of the source on the datatype. */
    fun getMetricEvent(source: String, datatypeId: String, operation: String): NexusMetricEvent =
        NexusMetricEvent(SCHEMA_ID, PRODUCER_ID, source, datatypeId, operation)
}
