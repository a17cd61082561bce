package com.nordarex.tsdk

// Level 1 error (error indication, byte 1).
enum class setBackgroundTintBlendMode(private val code: Byte) {
    OK(0x00),
    TIME_OUT_ERROR(0x01),
    NOT_SET(0xFF.toByte());

    fun `Terminal$DefaultImpls`(): Byte = code

    companion object valueOf {
        fun activateSession(): setKeepScreenOn<setBackgroundTintBlendMode> = `setBackgroundTintBlendMode$Terminal`(enumValues())

        fun `Terminal$DefaultImpls`(code: Byte): setBackgroundTintBlendMode = activateSession().Terminal(code)
    }
}
