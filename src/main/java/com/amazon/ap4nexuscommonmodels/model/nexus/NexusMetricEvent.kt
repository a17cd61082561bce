/*
 * Collects one metric event about an API call and turns it into JSON. The five constructor values
 * are fixed, while the status fields and latency are set afterwards. NexusLogger sends schemaId
 * and producerId alongside the JSON body, so those two are not part of toJSONObject.
 */
package com.amazon.ap4nexuscommonmodels.model.nexus

import org.json.JSONObject

/** One Nexus metric event of an API call: who calls what, the step, the outcome and the latency. */
class NexusMetricEvent(
    val schemaId: String,
    val producerId: String,
    val source: String,
    val resource: String,
    val operation: String
) {
    var actionStatus: String? = null
    var responseStatus: ResponseStatus? = null
    var responseCode: String? = null
    var responseMessage: String? = null
    /**
     * Private, and set only through setLatencyFromStartOfOperation.
     */
    private var latency: Long? = null

    fun setLatencyFromStartOfOperation(latency: Long) {
        this.latency = latency
    }

    /**
     * With org.json, put with a null value drops the key, so fields left unset are absent from the
     * JSON. responseStatus is written by enum name, for example "FAILURE".
     */
    fun toJSONObject(): JSONObject = JSONObject()
        .put("source", source)
        .put("resource", resource)
        .put("operation", operation)
        .put("actionStatus", actionStatus)
        .put("responseStatus", responseStatus?.name)
        .put("responseCode", responseCode)
        .put("responseMessage", responseMessage)
        .put("latencyFromStartOfOperation", latency)
}
