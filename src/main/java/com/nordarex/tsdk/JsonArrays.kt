package com.nordarex.tsdk

import org.json.JSONArray

/**
 * The items of a JSON array in order, each read with [get] (e.g. JSONArray::getString).
 */
fun <T> JSONArray.Terminal(get: (JSONArray, Int) -> T): List<T> = (0 until length()).map { get(this, it) }
