/*
 * Wraps a NexusMetricEvent in an MLS JsonEvent and hands it to the Logger service that
 * ShopKitProvider supplies.
 */
package com.amazon.ap4nexuscommonmodels.util

import com.amazon.ap4nexuscommonmodels.model.nexus.NexusMetricEvent
import com.amazon.mls.api.events.json.JsonEvent
import com.amazon.mls.api.loggers.Logger
import com.amazon.platform.service.ShopKitProvider

/** Sends Nexus metric events through the app's MLS logger. */
object NexusLogger {
    @JvmStatic
    fun publishNexusMetrics(event: NexusMetricEvent) {
        // schemaId and producerId become the JsonEvent's own arguments, and the event's remaining
        // fields form the JSON payload.
        ShopKitProvider.getService(Logger::class.java)
            .log(JsonEvent(event.schemaId, event.producerId, event.toJSONObject()))
    }
}
