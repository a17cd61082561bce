/*
 * Reads the response code of a prefetch response, falling back to UNKNOWN, and builds a response
 * that holds only a code.
 */
package com.amazon.mShop.kuber.util

import org.json.JSONException
import org.json.JSONObject

/**
 * Helpers on prefetch responses.
 */
object PrefetchUtils {
    const val RESPONSE_CODE = "responseCode"
    const val UNKNOWN = "UNKNOWN"

    fun getResponseCodeFromResponse(response: String): String {
        return try {
            // Both text that is not JSON and an object without responseCode give UNKNOWN; for
            // example "{}" gives UNKNOWN.
            JSONObject(response).optString(RESPONSE_CODE, UNKNOWN)
        } catch (e: JSONException) {
            UNKNOWN
        }
    }

    fun errorResponse(responseCode: String): String =
        JSONObject().put(RESPONSE_CODE, responseCode).toString()
}
