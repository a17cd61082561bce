/*
 * Builds one metric event per call from the caller's flow fields, stamped with the current time
 * and a random message id, and publishes it by writing the event's JSON text at info level.
 * Callers build an event with getNexusEvent and then pass it to publishNexusMetric; no state is
 * kept between calls.
 */
package com.amazon.mShop.kuber.util

import android.content.Intent
import android.util.Log
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Builds and publishes the Nexus events of the payment rendering and prefetch flows. There is no
 * Nexus upload here: published events are written to the log (tag KuberNexus).
 */
object NexusUtil {
    private const val TAG = "KuberNexus"

    fun getNexusEvent(
        intent: Intent?,
        integrationPoint: String?,
        pageType: String?,
        orchestratorName: String?,
        stage: String?,
        status: String?,
        detailedStatus: String?,
        stitchingId: String?,
        applicationSource: String?,
        statusCode: String?
    ): JSONObject {
        // Two events built from identical arguments still differ in timestamp and messageId.
        // JSONObject.put removes a key whose value is null, so null arguments leave their fields
        // out, and so does intentScheme when the intent or its data is null.
        return JSONObject()
            .put("timestamp", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date()))
            .put("messageId", UUID.randomUUID().toString())
            .put("integrationPoint", integrationPoint)
            .put("pageType", pageType)
            .put("orchestratorName", orchestratorName)
            .put("stage", stage)
            .put("status", status)
            .put("detailedStatus", detailedStatus)
            .put("stitchingId", stitchingId)
            .put("applicationSource", applicationSource)
            .put("statusCode", statusCode)
            .put("intentScheme", intent?.data?.scheme)
    }

    fun publishNexusMetric(event: JSONObject) {
        Log.i(TAG, event.toString())
    }
}
