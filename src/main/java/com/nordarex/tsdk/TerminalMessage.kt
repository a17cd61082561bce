/*
 * Splits a body string into pending bytes, a four-character field stored as bytes, a
 * three-character segment and a suffix, and Terminal() joins them back in that order.
 * activateSession must run first: all four fields are lateinit, so earlier reads throw
 * UninitializedPropertyAccessException.
 */
package com.nordarex.tsdk

class setFastScrollEnabled : setMinimumHeight(setFadingEdgeLength.setVerticalScrollbarThumbDrawable().valueOf()) {

    private lateinit var terminalBytes: ByteArray
    private lateinit var pendingBytes: ByteArray
    private lateinit var suffix: String
    private lateinit var segment: String

    private fun storeSegment(value: String) {
        segment = value
    }

    private fun currentSegment(): String = segment

    override fun activateSession(buffer: ByteArray?, delimiter: Int): Int {
        val result = super.activateSession(buffer, delimiter)
        // Body is "<pending>D<4-char field><3-char segment><suffix>"
        val value = setImportantForContentCapture.activateSession(`Terminal$DefaultImpls`()).split('D')
        storePending(value[0].toByteArray(Charsets.UTF_8))
        storeTerminal(setImportantForContentCapture.activateSession(value[1].substring(0, 4)))
        // Characters 4 to 6 of value[1]; if value[1] is shorter than 7 characters, this throws.
        storeSegment(value[1].substring(4, 7))
        valueOf(value[1].substring(7))
        return result
    }

    fun `activateSession$default`(): ByteArray = pendingBytes

    fun TerminalSdk(): ByteArray = terminalBytes

    private fun currentSuffix(): String = suffix

    /**
     * Writes the rebuilt body through Terminal(ByteArray) before returning the superclass result.
     */
    override fun Terminal(): ByteArray {
        Terminal(
            encodeWithTag(
                buildString {
                    append(String(`activateSession$default`(), Charsets.UTF_8))
                    append('D')
                    append(setImportantForContentCapture.activateSession(TerminalSdk()))
                    append(currentSegment())
                    append(currentSuffix())
                },
            ),
        )
        return super.Terminal()
    }

    fun valueOf(value: String) {
        suffix = value
    }

    private fun storePending(value: ByteArray) {
        pendingBytes = value
    }

    private fun storeTerminal(value: ByteArray) {
        terminalBytes = value
    }

    companion object values {
        // Pads odd-length input with 'F' before conversion.
        private fun encodeWithTag(value: String): ByteArray = setImportantForContentCapture.activateSession(
            when (value.length % 2 == 1) {
                // For example, an 11-character string becomes 12 characters long.
                true -> value + "F"
                else -> value
            },
        )
    }
}
