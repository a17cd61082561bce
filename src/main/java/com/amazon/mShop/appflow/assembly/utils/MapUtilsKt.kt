/*
 * Helpers for combining maps and narrowing them to String values.
 */
package com.amazon.mShop.appflow.assembly.utils

/**
 * Later maps override earlier ones on shared keys, and reduce throws on an empty list.
 */
fun List<Map<String, Any?>>.merge(): Map<String, Any?> = reduce { acc, next -> acc + next }

fun Map<String, Any?>.toStringMap() = filterValues { it is String }
    .mapValues { it.value as String }
