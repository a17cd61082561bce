package com.amazon.mshop.kubersmartintent.metrics

import android.util.Log
import com.amazon.mshop.kubersmartintent.dto.SmartIntentEvent
import com.amazon.mshop.kubersmartintent.models.SmartIntentData

/**
 * Publishes the smart intent's events (logged, and kept in memory in the order they came).
 */
class NexusEventManager {

    fun publishNewMetric(vararg fields: String?) = publish("metric", fields.toList())

    fun publishNewNexusMetric(vararg fields: String?) = publish("nexus", fields.toList())

    /** Records a change of the stored state: instrument count, funnel state and reason, before and after. */
    fun publishStateChangeMetric(before: SmartIntentData, after: SmartIntentData, event: SmartIntentEvent, source: String) {
        if (before.upiInstrument.size != after.upiInstrument.size || before.isIntentEnabled != after.isIntentEnabled ||
            before.reasonCode != after.reasonCode) {
            publish("stateChange", listOf(source, event.name,
                "${before.upiInstrument.size}->${after.upiInstrument.size}",
                "${before.isIntentEnabled}->${after.isIntentEnabled}", after.reasonCode))
        }
    }

    private fun publish(kind: String, fields: List<String?>) {
        val event = kind + ":" + fields.joinToString(":")
        synchronized(events) { events.add(event) }
        Log.i(TAG, event)
    }

    companion object {
        private const val TAG = "SmartIntentNexus"
        private val events = mutableListOf<String>()

        /** The events published so far, oldest first. */
        @JvmStatic
        fun getPublishedEvents(): List<String> = synchronized(events) { events.toList() }
    }
}
