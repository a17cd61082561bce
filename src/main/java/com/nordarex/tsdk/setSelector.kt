package com.nordarex.tsdk

// CVM result (CVM results, byte 3).
enum class setSelector(private val code: Byte) {
    UNKNOWN(0x00),
    SUCCESS(0x02);

    fun `Terminal$DefaultImpls`(): Byte = code

    companion object activateSession {
        fun valueOf(): EnumByteCodec<setSelector> = `setSelector$Terminal$DefaultImpls`(enumValues())

        fun `Terminal$DefaultImpls`(code: Byte): setSelector = valueOf().Terminal(code)
    }
}
