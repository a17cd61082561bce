package com.nordarex.tsdk.api.errors

/**
 * An SDK error carrying its numeric code.
 */
class TerminalException(
    val code: Int,
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
