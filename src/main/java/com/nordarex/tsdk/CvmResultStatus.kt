/*
 * Gives each CVM result status its byte; the companion decodes a byte through a new codec built
 * over every entry on each call.
 */
package com.nordarex.tsdk

// CVM result (CVM results, byte 3).
enum class CvmResultStatus(private val code: Byte) {
    UNKNOWN(0x00),
    SUCCESS(0x02);

    fun `Terminal$DefaultImpls`(): Byte = code

    companion object activateSession {
        fun valueOf(): EnumByteCodec<CvmResultStatus> = CvmResultStatusCodec(enumValues())

        fun `Terminal$DefaultImpls`(code: Byte): CvmResultStatus = valueOf().Terminal(code)
    }
}
