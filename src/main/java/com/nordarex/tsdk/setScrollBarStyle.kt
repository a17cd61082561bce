package com.nordarex.tsdk

// Cardholder verification method of the outcome (outcome parameter set, byte 4).
enum class setScrollBarStyle(private val code: Byte) {
    NO_CVM(0x00),
    OBTAIN_SIGNATURE(0x10),
    ONLINE_PIN(0x20),
    CONFIRMATION_CODE_VERIFIED(0x30),
    N_A(0xF0.toByte());

    fun Terminal(): Byte = code

    internal class Codec(all: Array<setScrollBarStyle>) : setKeepScreenOn<setScrollBarStyle>(all, 25) {
        override fun Terminal(e: setScrollBarStyle): Byte = e.code
    }

    companion object activateSession {
        fun valueOf(): setKeepScreenOn<setScrollBarStyle> = Codec(enumValues())

        fun `Terminal$DefaultImpls`(code: Byte): setScrollBarStyle = valueOf().Terminal(code)
    }
}
