package com.nordarex.tsdk

/**
 * Formats values for log lines: a byte as two upper-case hex digits.
 */
object setContentDescription {
    @JvmStatic
    fun valueOf(value: Byte): String = String.format("%02X", value.toInt() and 0xFF)
}
