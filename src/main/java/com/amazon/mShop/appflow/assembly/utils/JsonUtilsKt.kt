package com.amazon.mShop.appflow.assembly.utils

import org.json.JSONObject

/**
 * Nested objects become maps by recursion. Arrays stay JSONArray, and JSON nulls stay as
 * JSONObject.NULL.
 */
fun JSONObject.jsonToMap(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    keys().forEach { key ->
        val value = when (val value = opt(key)) {
            is JSONObject -> value.jsonToMap()
            else -> value
        }
        map[key] = value
    }
    return map
}

// Uses Gson so that fields declared by exceptions are excluded from serialization.
fun Map<String, Any?>.toJson(): String = JsonUtils.gson.toJson(this)
