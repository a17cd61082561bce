package com.nordarex.tsdk

// Cardholder verification method of the outcome (outcome parameter set, byte 4).
enum class OutcomeCvm(private val code: Byte) {
    NO_CVM(0x00),
    OBTAIN_SIGNATURE(0x10),
    ONLINE_PIN(0x20),
    CONFIRMATION_CODE_VERIFIED(0x30),
    N_A(0xF0.toByte());

    fun `Terminal$DefaultImpls`(): Byte = code

    companion object activateSession {
        fun valueOf(): EnumByteCodec<OutcomeCvm> = OutcomeCvmCodec(enumValues())

        fun `Terminal$DefaultImpls`(code: Byte): OutcomeCvm = valueOf().Terminal(code)
    }
}
