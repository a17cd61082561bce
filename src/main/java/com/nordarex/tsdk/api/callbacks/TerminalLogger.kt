package com.nordarex.tsdk.api.callbacks

/**
 * A host log sink; receives one line per call.
 */
fun interface TerminalLogger {
    fun log(message: String)
}
