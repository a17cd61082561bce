/*
 * Pairs each relay resistance protocol status with its byte. The companion decodes a byte through
 * a freshly built RelayResistanceProtocolStatusCodec.
 */
package com.nordarex.tsdk

// Relay resistance protocol performed (terminal verification results).
enum class RelayResistanceProtocolStatus(private val code: Byte) {
    RRP_NOT_PERFORMED(0x00),
    RRP_PERFORMED(0x02);

    fun activateSession(): Byte = code

    companion object Terminal {
        fun valueOf(): EnumByteCodec<RelayResistanceProtocolStatus> = RelayResistanceProtocolStatusCodec(enumValues())

        fun `Terminal$DefaultImpls`(code: Byte): RelayResistanceProtocolStatus = valueOf().Terminal(code)
    }
}
