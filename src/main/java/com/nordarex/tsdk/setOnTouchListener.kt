package com.nordarex.tsdk

object setOnTouchListener {
    // True when the response ends with the status word 90 00.
    @JvmStatic
    fun valueOf(arrayBytes: ByteArray): Boolean {
        return `Terminal$DefaultImpls`(values(arrayBytes), StatusWord.SW_9000)
    }

    @JvmStatic
    fun `Terminal$DefaultImpls`(arrayBytes: ByteArray, expected: StatusWord): Boolean {
        return arrayBytes.contentEquals(expected.bytes())
    }

    // Returns the trailing two bytes (SW1 SW2), or 00 00 when the response is too short.
    @JvmStatic
    fun values(arrayBytes: ByteArray): ByteArray {
        // For the 3-byte response 6A 82 90 the slice covers indices 1 until 3, giving 82 90.
        return if (arrayBytes.size >= 2) arrayBytes.sliceArray(arrayBytes.size - 2 until arrayBytes.size)
        else byteArrayOf(0x00, 0x00)
    }
}
