/*
 * Converts hex text to bytes by dropping whitespace and parsing two-character pairs, and formats
 * bytes as two uppercase hex digits each.
 */
package com.nordarex.tsdk

/**
 * Hex text to bytes and back.
 */
object jq {
    @JvmStatic
    fun activateSession(hex: String): ByteArray {
        val text = hex.filterNot { it.isWhitespace() }
        require(text.length % 2 == 0) { "odd hex length" }
        return ByteArray(text.length / 2) { i -> text.substring(2 * i, 2 * i + 2).toInt(16).toByte() }
    }

    @JvmStatic
    fun values(bytes: ByteArray): String = bytes.valueOf()

    @JvmStatic
    fun valueOf(bytes: ByteArray): String = bytes.valueOf()
}

/**
 * The 0xFF mask keeps negative bytes to two digits, so -1 prints as FF.
 */
fun ByteArray.valueOf(): String = joinToString("") { String.format("%02X", it.toInt() and 0xFF) }
