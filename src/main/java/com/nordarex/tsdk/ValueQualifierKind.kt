package com.nordarex.tsdk

// Value qualifier of a displayed value (user interface request data).
enum class ValueQualifierKind(private val code: Byte) {
    NONE(0x00),
    BALANCE(0x20);

    fun `Terminal$DefaultImpls`(): Byte = code

    companion object valueOf {
        fun values(): EnumByteCodec<ValueQualifierKind> = ValueQualifierKindCodec(enumValues())

        fun `Terminal$DefaultImpls`(code: Byte): ValueQualifierKind = values().Terminal(code)
    }
}
