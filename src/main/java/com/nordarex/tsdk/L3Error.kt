/*
 * Pairs each level 3 error with its byte. The companion builds a new L3ErrorCodes over all entries
 * on each call and decodes a byte through it.
 */
package com.nordarex.tsdk

// Level 3 error (error indication, byte 3).
enum class L3Error(private val code: Byte) {
    OK(0x00),
    TIME_OUT(0x01),
    STOP(0x02),
    AMOUNT_NOT_PRESENT(0x03),
    ONLINE_DECLINED(0x04),
    NOT_SET(0xFF.toByte());

    fun activateSession(): Byte = code

    companion object Terminal {
        fun valueOf(): EnumByteCodec<L3Error> = L3ErrorCodes(enumValues())

        fun `Terminal$DefaultImpls`(code: Byte): L3Error = valueOf().Terminal(code)
    }
}
