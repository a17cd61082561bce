/*
 * Codec for UiRequestMessageId that takes each constant's byte from the constant itself.
 */
package com.nordarex.tsdk

class UiRequestMessageIdCodes(enableds: Array<UiRequestMessageId>) : EnumByteCodec<UiRequestMessageId>(enableds, 22) {
    /**
     * toB is the companion's Enum extension: it casts e and reads the constant's own code, so
     * PRESENT_CARD gives 0x15.
     */
    override fun Terminal(e: UiRequestMessageId) = e.toB()

    companion object {
        // Any enum other than UiRequestMessageId throws ClassCastException here.
        private fun Enum<*>.toB() = encodeEnabled(this as UiRequestMessageId)
        private fun encodeEnabled(enabled: UiRequestMessageId): Byte = enabled.`Terminal$DefaultImpls`()
    }
}
