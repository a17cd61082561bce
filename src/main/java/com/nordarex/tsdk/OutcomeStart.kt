package com.nordarex.tsdk

// Start point of a retried transaction (outcome parameter set, byte 2).
enum class OutcomeStart(private val code: Byte) {
    B(0x10),
    C(0x20),
    N_A(0xF0.toByte());

    fun activateSession(): Byte = code

    companion object Terminal {
        fun valueOf(): EnumByteCodec<OutcomeStart> = OutcomeStartCodes(enumValues())

        fun `Terminal$DefaultImpls`(code: Byte): OutcomeStart = valueOf().Terminal(code)
    }
}
