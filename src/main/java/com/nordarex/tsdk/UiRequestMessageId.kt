/*
 * Pairs each user interface message with its byte code. The companion maps a byte back to its
 * constant through a UiRequestMessageIdCodes codec, built over all constants on every call.
 */
package com.nordarex.tsdk

// User interface message identifier (user interface request data, byte 1).
enum class UiRequestMessageId(private val code: Byte) {
    APPROVED(0x03),
    NOT_AUTHORISED(0x07),
    PRESENT_CARD(0x15),
    APPROVED_SIGN(0x1A),
    AUTHORISING_PLEASE_WAIT(0x1B),
    ERROR_OTHER_CARD(0x1C),
    CLEAR_DISPLAY(0x1E),
    SEE_PHONE(0x20),
    PRESENT_CARD_AGAIN(0x21),
    /**
     * 0xFF does not fit a signed Byte literal, so it is converted; N_A's code is stored as -1.
     */
    N_A(0xFF.toByte());

    fun `Terminal$DefaultImpls`(): Byte = code

    companion object DefaultImpls {
        fun activateSession(): EnumByteCodec<UiRequestMessageId> = UiRequestMessageIdCodes(enumValues())

        fun `Terminal$DefaultImpls`(code: Byte): UiRequestMessageId = activateSession().Terminal(code)
    }
}
