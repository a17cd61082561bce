/*
 * Records one payment rendering event per call, either a latency or a count of one. Both public
 * entry points share record(), which fills the common string fields, lets the caller add its
 * numeric field, and then hands the event to Minerva.
 */
package com.amazon.mShop.kuber.metric.util

import com.amazon.mShop.kuber.metric.constants.MinervaConstants
import com.amazon.mShop.minerva.api.MinervaWrapperService
import com.amazon.platform.service.ShopKitProvider

/**
 * Records payment rendering counts and latencies as Minerva events.
 */
object MinervaMetrics {

    @JvmStatic
    fun recordMinervaLatencyMetric(eventType: String, eventCode: String?, status: String?, latency: Long,
                                   useCase: String, component: String) {
        record(eventType, eventCode, status, useCase, component) { it.addLong("latency", latency) }
    }

    @JvmStatic
    fun recordMinervaCountMetric(eventType: String, eventCode: String?, status: String?, useCase: String,
                                 component: String) {
        record(eventType, eventCode, status, useCase, component) { it.addLong("count", 1) }
    }

    private fun record(eventType: String, eventCode: String?, status: String?, useCase: String, component: String,
                       value: (com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent) -> Unit) {
        // The service is looked up again on every call.
        val minerva = ShopKitProvider.getService(MinervaWrapperService::class.java)
        val event = minerva.createMetricEvent(MinervaConstants.SCHEMA_GROUP, MinervaConstants.SCHEMA_ID)
        event.addString("eventType", eventType)
        // A null event code or status is recorded as "unknown" so the field is never left out.
        event.addString("eventCode", eventCode ?: "unknown")
        event.addString("status", status ?: "unknown")
        event.addString("useCase", useCase)
        event.addString("component", component)
        // Adds the one numeric field chosen by the caller: "latency" with the given value, or
        // "count" set to 1.
        value(event)
        minerva.recordMetricEvent(event)
    }
}
