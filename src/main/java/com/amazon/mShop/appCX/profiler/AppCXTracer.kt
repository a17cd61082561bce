/*
 * Sends begin and end duration events, tagged with the calling thread's id, to the tracing service
 * when one is registered. Null metadata values become the string "null", since event args take
 * only non-null values.
 */
package com.amazon.mShop.appCX.profiler

import android.os.Process
import com.amazon.mShop.tracing.api.TracingService
import com.amazon.mShop.tracing.api.events.BeginDurationEvent
import com.amazon.mShop.tracing.api.events.EndDurationEvent
import com.amazon.platform.service.ShopKitProvider

/**
 * Traces the durations of the app frame's operations through the tracing service.
 */
object AppCXTracer {

    /** A metadata map of the given key/value pairs. */
    @JvmStatic
    fun getTracerMetadataMap(vararg keysAndValues: Any?): Map<String, Any> {
        val map = LinkedHashMap<String, Any>()
        var i = 0
        // Reads the arguments as key/value pairs and drops an odd trailing key, so (a, 1, b) gives
        // {a=1}.
        while (i + 1 < keysAndValues.size) {
            // Keys are turned into strings with toString, and a later duplicate key overwrites the
            // earlier value.
            map[keysAndValues[i].toString()] = keysAndValues[i + 1] ?: "null"
            i += 2
        }
        return map
    }

    @JvmStatic
    fun logEventStart(name: String, metadata: Map<String, Any?>?) {
        tracing()?.logBeginDurationEvent(BeginDurationEvent(name, Process.myTid(), args(metadata)))
    }

    @JvmStatic
    fun logEventEnd(name: String, metadata: Map<String, Any?>?) {
        tracing()?.logEndDurationEvent(EndDurationEvent(name, Process.myTid(), args(metadata)))
    }

    private fun args(metadata: Map<String, Any?>?): Map<String, Any>? =
        metadata?.mapValues { it.value ?: "null" }

    /**
     * Null when no tracing service is registered, so both log calls then do nothing.
     */
    private fun tracing(): TracingService? = ShopKitProvider.getServiceOrNull(TracingService::class.java)
}
