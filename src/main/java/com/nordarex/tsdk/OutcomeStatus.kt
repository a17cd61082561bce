/*
 * Pairs each outcome status with its byte. The companion wraps all entries in a new
 * OutcomeStatusReader on each call and decodes a byte through it.
 */
package com.nordarex.tsdk

// Outcome status (outcome parameter set, byte 1).
enum class OutcomeStatus(private val code: Byte) {
    APPROVED(0x10),
    DECLINED(0x20),
    ONLINE_REQUEST(0x30),
    END_APPLICATION(0x40),
    SELECT_NEXT(0x50),
    TRY_ANOTHER_INTERFACE(0x60),
    TRY_AGAIN(0x70),
    /**
     * 0x80 is outside Byte's range, so toByte() stores -128.
     */
    UI_REQUEST(0x80.toByte()),
    N_A(0xF0.toByte());

    fun `Terminal$DefaultImpls`(): Byte = code

    companion object activateSession {
        fun valueOf(): EnumByteCodec<OutcomeStatus> = OutcomeStatusReader(enumValues())

        fun `Terminal$DefaultImpls`(code: Byte): OutcomeStatus = valueOf().Terminal(code)
    }
}
