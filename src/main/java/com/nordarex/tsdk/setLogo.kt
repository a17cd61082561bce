/*
 * Splits a byte frame into three leading bytes, a length-prefixed payload, a middle section, a
 * 20-byte block and a checksum, parsing once in the constructor through the companion. Getters
 * return these fields. Terminal(bs) groups the second and third bytes, the length, payload, middle
 * section and caller bytes for setImportantForContentCapture.values.
 */
package com.nordarex.tsdk

class setLogo(bs: ByteArray) {
    private var b0: Byte = 0
    private var b1: Byte = 0
    private var b2: Byte = 0
    private var dataLength: Int = 0
    private lateinit var payload: ByteArray
    private lateinit var slice1: ByteArray
    private lateinit var header: ByteArray
    private var checksum: Byte = 0

    init {
        parseInto(this, bs)
    }

    fun Terminal(): Byte {
        return b0
    }

    fun values(): Byte {
        return b1
    }

    fun activateSession(): Byte {
        return b2
    }

    fun `Terminal$DefaultImpls`(): ByteArray {
        return payload
    }

    fun valueOf(): ByteArray {
        return header
    }

    fun initialise(): Byte {
        return checksum
    }

    fun Terminal(bs: ByteArray): ByteArray {
        // dataLength came from one unsigned byte, so toByte gives back the original length byte.
        val parts = listOf(byteArrayOf(b1, b2, dataLength.toByte()), payload, slice1, bs)
        return setImportantForContentCapture.values(parts)
    }

    // Layout: three single bytes, a length byte, the payload, a middle section,
    // a 20-byte block and a final checksum byte.
    private fun parse(bs: ByteArray, offset: Int): Int {
        b0 = bs[0]
        b1 = bs[1]
        b2 = bs[2]
        // Masking reads the length as 0..255, so byte 0x80 gives 128, not -128.
        dataLength = bs[3].toInt() and 0xFF

        var i = 4
        payload = bs.sliceArray(i..< (dataLength + i))
        i += dataLength
        val size = bs.size
        // For a 30-byte frame with length 3, the payload is 4..6, the middle section is 7..8, the
        // block is 9..28 and the checksum is at 29.
        val headerStart = size - 21
        slice1 = bs.sliceArray(i..< headerStart)
        header = bs.sliceArray(headerStart..< (headerStart + 21 - 1))
        val checksumIndex = headerStart + header.size
        checksum = bs[checksumIndex]
        return checksumIndex + 1
    }

    private companion object Parsing {
        private fun parseInto(logo: setLogo, bs: ByteArray): Int = logo.parse(bs, 0)
    }
}
