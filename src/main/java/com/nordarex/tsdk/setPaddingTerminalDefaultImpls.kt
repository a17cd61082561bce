/*
 * Gets a byte for a setPadding value by casting the incoming enum and calling
 * padding.`Terminal$DefaultImpls`() inside readByte. Neither method assigns counter. Each one sets
 * parity from counter plus a constant and throws NullPointerException when the result is odd.
 */
package com.nordarex.tsdk

/**
 * Binds EnumByteCodec to setPadding values; each byte is read through readByte.
 */
class `setPadding$Terminal$DefaultImpls` internal constructor(paddings: Array<setPadding?>?) : EnumByteCodec(
    paddings,
    43
) {
    override fun Terminal(errorValue: Enum<*>?): Byte {
        val current = counter
        val combined = current or 0x3f
        val doubled = combined shl 1
        // masked is the negation of counter xor 0x3f, so sum equals counter + 0x3f; no branch
        // reads it.
        val masked = -((current and 0x3f).inv() and combined)
        val sum = (doubled and masked) + (masked or doubled)
        parity = sum % 128
        val result = readByte(errorValue as setPadding)
        val latest = counter
        val toggled = latest xor 0x41
        // next is counter + 0x41, which is odd exactly when counter is even, the same case in
        // which readByte has already thrown; with counter 1, next is 66 and the byte is returned.
        val next = (((latest and 0x41) or toggled) shl 1) - toggled
        parity = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    private fun readByte(padding: setPadding): Byte {
        val current = counter
        val shared = current and 0x47
        val rest = (current or 0x47) and shared.inv()
        val doubled = shared shl 1
        // sum is counter + 0x47 and is overwritten below without being read.
        val sum = (rest xor doubled) + ((rest and doubled) shl 1)
        parity = sum % 128
        val result = padding.`Terminal$DefaultImpls`()
        val latest = counter
        val masked = latest and 0x71
        // next is counter + 0x71; with counter 1 it is 114, which is even, so the byte from
        // padding is returned.
        val next = masked + ((latest xor 0x71) or masked)
        parity = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    companion object {
        // Counters driving the opaque guards; some parities end in an exception.
        private var counter = 1
        private var parity = 0
    }
}
