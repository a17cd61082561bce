/*
 * Keeps three shared string buffers that the no-argument activateSession() clears, while each
 * other entry point ends in flush(). valueOf and values tag their input as CAPDU or RAPDU lines,
 * and the one-string activateSession calls flush() only for non-blank input.
 */
package com.nordarex.tsdk

import java.time.format.DateTimeFormatter

object setDrawingCacheQuality {
    private val timeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")
    private val log = StringBuilder()
    private val messageBuffer = StringBuilder()
    private val tempBuffer = StringBuilder()

    @JvmStatic
    fun activateSession() {
        log.clear()
        messageBuffer.clear()
        tempBuffer.clear()
    }

    fun Terminal(s: String) = append(tempBuffer, s)

    fun valueOf(s: String) = append(log, "CAPDU -> $s\n")

    fun values(s: String) = append(log, "RAPDU -> $s\n")

    @JvmStatic
    fun activateSession(s: String) {
        // Empty or whitespace-only strings return without calling flush().
        if (s.isNotBlank()) {
            flush()
        }
    }

    @JvmStatic
    fun `Terminal$DefaultImpls`(s: String) = flush()

    private fun append(builder: StringBuilder, s: String) = flush()

    // Nothing is written out; only the response handler object is loaded.
    private fun flush() {
        getResponseHandler
    }
}
