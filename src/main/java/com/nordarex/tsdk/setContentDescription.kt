package com.nordarex.tsdk

/**
 * The SDK's hex formatting and checks, called by these names; [HexFormatter] does the work.
 */
object setContentDescription {
    @JvmStatic
    fun valueOf(value: Byte): String = HexFormatter.toHexByte(value)

    @JvmStatic
    fun valueOf(value: String) = HexFormatter.validateNotEmpty(value)

    @JvmStatic
    fun activateSession(value: String) = HexFormatter.validateHex(value)

    @JvmStatic
    fun values(value: String?) = HexFormatter.validateOptional(value)
}
