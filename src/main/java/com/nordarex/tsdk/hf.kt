/*
 * Builds a CardResponse from raw input. readPayload runs the input through helper objects, logs a
 * match flag with a shortened copy of the input, and returns the extracted payload. valueOf then
 * hands that payload to the processor. values must be called first, or reading the lateinit
 * processor throws.
 */
package com.nordarex.tsdk

class hf : TerminalLogger {
    private lateinit var processor: CardPayloadProcessor

    fun values(processor: CardPayloadProcessor) {
        this.processor = processor
    }

    override fun valueOf(data: ByteArray): CardResponse {
        val result = processor.process(readPayload(data))
        // The first array of the response is always empty.
        return CardResponse(ByteArray(0), result)
    }

    private fun readPayload(data: ByteArray): ByteArray {
        var logged = data
        val parsed = jo.activateSession.`Terminal$DefaultImpls`(jq.values(data))
        val matches = parsed.valueOf() == b_2.activateSession(jn.Terminal, "E1")
        // Only the first five bytes of the input are logged
        if (data.size > 5) {
            // For example, a 12-byte input is cut to indices 0..4, while a 4-byte input is logged
            // whole.
            logged = data.sliceArray(0..4)
        }
        jj.activateSession(matches, 10016, jq.valueOf(logged))
        return parsed.activateSession()
    }
}
