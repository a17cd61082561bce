package com.nordarex.tsdk

// Value qualifier of a displayed value (user interface request data).
enum class setLeftTopRightBottom(private val code: Byte) {
    NONE(0x00),
    BALANCE(0x20);

    fun `Terminal$DefaultImpls`(): Byte = code

    companion object valueOf {
        fun values(): EnumByteCodec<setLeftTopRightBottom> = `setLeftTopRightBottom$values`(enumValues())

        fun `Terminal$DefaultImpls`(code: Byte): setLeftTopRightBottom = values().Terminal(code)
    }
}
