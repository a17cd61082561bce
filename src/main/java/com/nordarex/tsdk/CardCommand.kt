package com.nordarex.tsdk

// Card command: class, instruction and default parameters of its APDU header.
enum class CardCommand(private val cla: Int, private val ins: Int, private val p1: Int, private val p2: Int) {
    GPO(0x80, 0xA8, 0x00, 0x00),
    READ_RECORD(0x00, 0xB2, 0x00, 0x00),
    GENERATE_AC(0x80, 0xAE, 0x00, 0x00),
    EXCHANGE_RELAY_RESISTANCE_DATA(0x80, 0xEA, 0x00, 0x00);

    fun activateSession(): Int = cla

    fun Terminal(): Int = ins

    fun valueOf(): Int = p1

    fun `Terminal$DefaultImpls`(): Int = p2
}
