package com.nordarex.tsdk

import java.util.Locale

/**
 * Hex string utilities.
 *
 * Provides hex conversion helpers and validation guards for hex strings
 * (e.g. ensuring hex strings have even length).
 */
object HexFormatter {
    /**
     * Uppercase only, so "0a" is rejected. The pattern also matches zero characters.
     */
    private val hexPattern = Regex("^[0-9A-F]*\$")

    /** Converts a byte to a two-character uppercase hex string (e.g. `0x0A` → `"0A"`). */
    @JvmStatic
    fun toHexByte(byte: Byte): String = hexString(byte.toInt() and 0xFF)

    /** Converts an integer to a hex string, padded to an even length (e.g. `0x0A` → `"0A"`, `0x100` → `"0100"`). */
    @JvmStatic
    private fun hexString(integer: Int): String {
        // toHexByte masks with 0xFF, so byte -1 arrives as 255 and formats as "FF".
        var hexString = integer.toString(16).uppercase(Locale.getDefault())
        if (hexString.length % 2 == 0) {
            return hexString
        }
        // One leading zero fixes odd lengths: 0xF gives "F", then "0F".
        hexString = "0$hexString"
        return hexString
    }

    /**
     * Throws [setOnCreateContextMenuListener] if [optionalHexValue] is non-null and not a
     * valid hex string. A `null` value is accepted and skipped.
     */
    @JvmStatic
    fun validateOptional(optionalHexValue: String?) {
        if (optionalHexValue != null) {
            validateHex(optionalHexValue)
        }
    }

    /**
     * Throws [setOnCreateContextMenuListener] if [hexValue] is not a valid non-empty even-length hex string.
     */
    @JvmStatic
    fun validateNotEmpty(hexValue: String) {
        // Checked first because hexPattern alone would accept an empty string. This reports code
        // 1016 instead.
        if (hexValue.length == 0) {
            throw setOnCreateContextMenuListener(1016)
        }
        validateHex(hexValue)
    }

    /**
     * Validates that [hexValue] is an even-length hex string.
     *
     * @throws setOnCreateContextMenuListener if the string has an odd length or contains non-hex characters
     */
    @JvmStatic
    fun validateHex(hexValue: String) {
        // Ensures the value has an even number of characters and only uppercase hex digits.
        if (hexValue.length % 2 != 0 || !hexPattern.matches(hexValue)) {
            // Odd length and any non-matching character share code 1002, which carries the
            // rejected value.
            throw setOnCreateContextMenuListener(1002, hexValue)
        }
    }
}
