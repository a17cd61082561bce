/*
 * Level 1 error codes as bytes.
 */
package com.nordarex.tsdk

// Level 1 error (error indication, byte 1).
enum class L1Error(private val code: Byte) {
    OK(0x00),
    TIME_OUT_ERROR(0x01),
    NOT_SET(0xFF.toByte());

    fun `Terminal$DefaultImpls`(): Byte = code

    companion object valueOf {
        fun activateSession(): EnumByteCodec<L1Error> = L1ErrorCodes(enumValues())

        /**
         * Builds a fresh L1ErrorCodes table per call; an unknown byte fails with code 18.
         */
        fun `Terminal$DefaultImpls`(code: Byte): L1Error = activateSession().Terminal(code)
    }
}
