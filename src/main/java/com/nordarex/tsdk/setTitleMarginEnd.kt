/*
 * Parses a byte array at construction into three leading bytes, a 2-byte field, a variable-length
 * part, a 20-byte block and one trailing byte. Getters expose the pieces, and values(bytes) passes
 * some of them along with extra bytes.
 */
package com.nordarex.tsdk

class setTitleMarginEnd(deloaded: ByteArray) {
    private var first: Byte = 0
    private var second: Byte = 0
    private var third: Byte = 0
    private lateinit var middle: ByteArray
    private lateinit var rest: ByteArray
    private lateinit var payload: ByteArray
    private var last: Byte = 0

    init {
        parse(deloaded, 0)
    }

    fun Terminal(): Byte = this.first

    fun activateSession(): Byte = this.second

    fun `Terminal$DefaultImpls`(): Byte = this.third

    fun valueOf(): ByteArray = this.middle

    fun values(): ByteArray = this.payload

    fun TerminalSdk(): Byte = this.last

    fun values(bytes: ByteArray): ByteArray {
        return setImportantForContentCapture.values(listOf(byteArrayOf(second, third), middle, rest, bytes))
    }

    // Layout: 3 single bytes, 2 bytes, variable part, 20 bytes, 1 trailing byte.
    // Returns the number of bytes consumed.
    private fun parse(bytes: ByteArray, ds: Int): Int {
        first = bytes[0]
        second = bytes[1]
        third = bytes[2]

        middle = bytes.sliceArray(3 until 5)

        // The last 21 bytes have fixed sizes, so a 30-byte input gives next 9, rest 5..8, payload
        // 9..28 and last at 29. The returned count equals the input size.
        val next = bytes.size - 21
        rest = bytes.sliceArray(5 until next)

        payload = bytes.sliceArray(next until next + 20)

        last = bytes[next + 20]

        return next + 20 + 1
    }
}
