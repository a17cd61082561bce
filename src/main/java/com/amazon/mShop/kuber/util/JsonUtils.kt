package com.amazon.mShop.kuber.util

import org.json.JSONObject

/**
 * Reads the prefetch request a caller sends: a JSON object with an optional `useCase`.
 */
object JsonUtils {

    data class PrefetchRequestModel(val useCase: String?)

    /**
     * Throws [org.json.JSONException] when the request is not a JSON object.
     */
    fun prefetchRequestParser(prefetchRequest: String): PrefetchRequestModel {
        val json = JSONObject(prefetchRequest)
        return PrefetchRequestModel(json.optString("useCase").takeIf { it.isNotEmpty() })
    }
}
