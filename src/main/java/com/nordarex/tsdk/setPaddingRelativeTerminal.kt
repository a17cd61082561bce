/*
 * Maps a setPaddingRelative enum value to a byte for EnumByteCodec, and passes 44 to the base
 * constructor along with the value array. Terminal casts its argument and reads the byte through
 * readByte, which calls activateSession. Both steps rewrite counter and parity, and Terminal
 * throws NullPointerException when either parity check falls on the wrong side.
 */
package com.nordarex.tsdk

class `setPaddingRelative$Terminal` internal constructor(relatives: Array<setPaddingRelative?>?) : EnumByteCodec(
    relatives, 44
) {
    override fun Terminal(errorValue: Enum<*>?): Byte {
        val currentParity = parity
        val sum = ((currentParity or 0x4d) shl 1) - (currentParity xor 0x4d)
        counter = sum % 128
        // The cast throws for null and for any enum value that is not a setPaddingRelative.
        val relative = errorValue as setPaddingRelative
        if (sum % 2 == 0) {
            readByte(relative)
            throw NullPointerException()
        }
        val result = readByte(relative)
        val current = counter
        val shared = current and 0x4b
        val rest = (current or 0x4b) and shared.inv()
        val doubled = shared shl 1
        // next is counter + 0x4b. Starting from counter 1 and parity 0, sum is 77 (odd), readByte
        // leaves counter 59 and parity 56, and next is 134 (even), so the byte is returned.
        val next = (rest and doubled) + (rest or doubled)
        parity = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    private fun readByte(relative: setPaddingRelative): Byte {
        val currentParity = parity
        // counter becomes parity + 0x3b, and after activateSession parity becomes that counter +
        // 0x7d; the caller's second check reads this counter.
        val sum = (currentParity and 0x3c) + (currentParity or 0x3c) + 0 - 1
        counter = sum % 128
        val result = relative.activateSession()
        val current = counter
        val shared = current and 0x7d
        val rest = (current or 0x7d) and shared.inv()
        val doubled = -(-(shared shl 1))
        val next = (rest xor doubled) + ((rest and doubled) shl 1)
        parity = next % 128
        return result
    }

    companion object {
        // Counters driving the opaque guards; some parities end in an exception.
        private var counter = 1
        private var parity = 0
    }
}
