package com.amazon.mShop.telemetry.api

/**
 * A marker: its name, the id of what it belongs to (such as a root view), when, and its data.
 */
data class Event(
    val name: String,
    val id: String,
    val timestamp: Timestamp,
    val metadata: Map<String, Any>
)
