/*
 * Level 2 error codes as bytes.
 */
package com.nordarex.tsdk

// Level 2 error (error indication, byte 2).
enum class L2Error(private val code: Byte) {
    OK(0x00),
    CARD_DATA_MISSING(0x01),
    STATUS_BYTES(0x03),
    PARSING_ERROR(0x04),
    MAX_LIMIT_EXCEEDED(0x05),
    CARD_DATA_ERROR(0x06),
    MAGSTRIPE_NOT_SUPPORTED(0x07),
    TERMINAL_DATA_ERROR(0x0F),
    NOT_SET(0xFF.toByte());

    fun Terminal(): Byte = code

    companion object valueOf {
        fun activateSession(): EnumByteCodec<L2Error> = L2ErrorCodes(enumValues())

        /**
         * Each decode builds a new L2ErrorCodes table from all constants; a byte outside it, such
         * as 0x02, fails with code 19.
         */
        fun `Terminal$DefaultImpls`(code: Byte): L2Error = activateSession().Terminal(code)
    }
}
