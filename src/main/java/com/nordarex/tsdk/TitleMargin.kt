/*
 * Abstract frame over a byte array passed on to setTitleMarginStart. The constructor cuts
 * fixed-size fields out of the array after a header whose size Terminal$DefaultImpls() reports,
 * and the accessors return those slices and the computed end offset. The companion's
 * activateSession is a separate check of a raw frame's length against its first byte and needs no
 * instance. Two pairs of companion counters are stepped on calls, but the values handed back come
 * only from the frame.
 */
package com.nordarex.tsdk

abstract class TitleMargin(bs: ByteArray?) : setTitleMarginStart(bs) {

    companion object {
        /**
         * The margin pair is stepped by the instance accessors, the check pair by the static
         * activateSession; the two pairs are independent.
         */
        private var marginState = 0
        private var marginNextState = 1
        private var checkState = 0
        private var checkNextState = 1

        init {
            val i = marginState
            val i1 = i and 0x2f
            val i2 = -(-(i or 0x2f))
            val i3 = (i1 and i2) + (i2 or i1)
            marginNextState = i3 % 128
            val i4 = i3 % 2
        }

        /**
         * Checks that the frame is not empty and that its first byte plus 30 equals its length.
         */
        fun activateSession(bs: ByteArray?): Boolean {
            val i = checkNextState
            val i1 = (i xor 0x39) + ((i and 0x39) shl 1)
            val i2 = i1 % 128
            checkState = i2
            val i3 = i1 % 2
            // A null frame skips straight to the end and yields false.
            if (bs != null) {
                val i4 = ((i2 or 0x39) shl 1) - (i2 xor 0x39)
                val i5 = i4 % 128
                checkNextState = i5
                val i6 = i4 % 2
                val i7: Int
                // An empty frame also falls through to false, so bs[0] below is read only when at
                // least one byte exists.
                if (bs.size == 0) {
                    val i8 = (i5 and 0x17.inv()) or (i5.inv() and 0x17)
                    val i9 = (i5 and 0x17) shl 1
                    val i10 = ((i8 or i9) shl 1) - (i8 xor i9)
                    checkState = i10 % 128
                    val i11 = i10 % 2
                    val i12 = i5 and 0x37
                    val i13 = -(-((i5 xor 0x37) or i12))
                    val i14 = ((i12 or i13) shl 1) - (i12 xor i13)
                    checkState = i14 % 128
                    val i15 = i14 % 2
                    i7 = 1
                } else {
                    val i8 = (i2 xor 0x5e) + ((i2 and 0x5e) shl 1) - 1
                    checkNextState = i8 % 128
                    val i9 = i8 % 2
                    i7 = 0
                }
                if (i7 == 0) {
                    // Read as a signed byte, so values from 0x80 up count as negative.
                    val b = bs[0].toInt()
                    val i8 = ((b.inv() and 1) or (b and 1.inv())) + ((b and 1) shl 1)
                    val i9 = (i8 and 1) + (i8 or 1)
                    val i10 = (i9 xor 9) + ((i9 and 9) shl 1)
                    val i11 = (i10 and 0.inv()) + (i10 or -1)
                    val i12 = ((i11 or 0x15) shl 1) - (i11 xor 0x15)
                    // The arithmetic above reduces to b + 30: a first byte of 2 accepts only a
                    // 32-byte frame, and because b is signed the largest frame that can pass is
                    // 157 bytes (127 + 30).
                    if (bs.size == ((i12 or -1) shl 1) - i12.inv()) {
                        val i13 = checkState
                        val i14 = i13 and 0x59
                        val i15 = i14 + ((i13 xor 0x59) or i14)
                        val i16 = i15 % 128
                        checkNextState = i16
                        val i17 = i15 % 2
                        val i18 = (i16 xor 0x1b) + ((i16 and 0x1b) shl 1)
                        checkState = i18 % 128
                        if (i18 % 2 != 0) {
                            throw NullPointerException()
                        }
                        return true
                    }
                    val i13 = checkState
                    val i14 = ((i13 or 0x6b) shl 1) - (i13 xor 0x6b)
                    checkNextState = i14 % 128
                    if (i14 % 2 == 0) {
                        throw NullPointerException()
                    }
                    return false
                }
            }
            // Reached only for a null or empty frame.
            val i4 = checkState
            val i5 = (i4 and 0x7d.inv()) or (i4.inv() and 0x7d)
            val i6 = -(-((i4 and 0x7d) shl 1))
            val i7 = (i5 and i6) + (i6 or i5)
            checkNextState = i7 % 128
            val i8 = i7 % 2
            return false
        }
    }

    private val activateByte: Byte
    private val valueBytes: ByteArray
    private val terminalBytes: ByteArray
    private val endIndex: Int

    // After the header: one byte, an 8-byte value, then a 20-byte block.
    init {
        // With header size h, activateByte is bs[h + 1] (bs[h] is not read here), valueBytes
        // covers h + 2 through h + 9, terminalBytes covers h + 10 through h + 29, and endIndex is
        // h + 30; for h = 4 that gives 5, 6..13, 14..33 and 34. bs must be non-null and at least h
        // + 30 long, or the index or a slice throws.
        val length = `Terminal$DefaultImpls`().size
        val i = (length and 1.inv()) or (length.inv() and 1)
        val i1 = (length and 1) shl 1
        val i2 = (i and i1) + (i1 or i)
        activateByte = bs!![i2]
        val i3 = i2 and 1
        val i4 = (i3.inv() and (i2 or 1)) + (i3 shl 1)
        val i5 = i4 and 8
        valueBytes = bs.sliceArray(i4 until ((i4 xor 8) or i5) + i5)
        val i6 = ((i4.inv() and 8) or (i4 and 8.inv())) + (i5 shl 1)
        val i7 = i6 xor 0x14
        val i8 = i6 and 0x14
        terminalBytes = bs.sliceArray(i6 until (i8 shl 1) + i7)
        // endIndex is one past the last byte of terminalBytes, the offset where any data after
        // this frame starts.
        endIndex = i8 - (i7 or i8).inv() - 1
    }

    final override fun activateSession(): ByteArray {
        val createState = marginNextState
        val i = createState and 0xd
        val i1 = ((((createState xor 0xd) or i) shl 1) - (-((createState or 0xd) and i.inv())).inv()) - 1
        val i2 = i1 % 128
        marginState = i2
        val bytes: ByteArray
        if (i1 % 2 != 0) {
            // The array returned is the field itself, so a caller's writes to it change what later
            // calls return.
            bytes = valueBytes
            val i3 = 72 / 0
        } else {
            bytes = valueBytes
        }
        val i3 = i2 xor 0x45
        val i4 = ((i2 and 0x45) or i3) shl 1
        val i5 = -i3
        val i6 = (i4 and i5) + (i4 or i5)
        marginNextState = i6 % 128
        val i7 = i6 % 2
        return bytes
    }

    fun valueOf(): Byte {
        val createState = marginNextState
        val i = createState and 0xf
        val i1 = -(-(createState or 0xf))
        val i2 = (i and i1) + (i or i1)
        marginState = i2 % 128
        val i3 = i2 % 2
        // The single byte read from bs[h + 1] during construction.
        val b = activateByte
        val i4 = createState and 0x69
        val i5 = (createState xor 0x69) or i4
        val i6 = (i4 and i5) + (i5 or i4)
        marginState = i6 % 128
        if (i6 % 2 != 0) {
            throw NullPointerException()
        }
        return b
    }

    fun values(): ByteArray {
        val i = marginState + 117 - 1
        val i1 = ((i or -1) shl 1) - i.inv()
        val i2 = i1 % 128
        marginNextState = i2
        val i3 = i1 % 2
        // The field itself is returned, the 20-byte slice ending just before endIndex.
        val bytes = terminalBytes
        val i4 = i2 and 0x3d
        val i5 = (i2 or 0x3d) and i4.inv()
        val i6 = -(-(i4 shl 1))
        val i7 = ((i5 or i6) shl 1) - (i5 xor i6)
        marginState = i7 % 128
        val i8 = i7 % 2
        return bytes
    }

    protected fun valueIndex(): Int {
        val createState = marginNextState
        val i = createState and 0x31
        val i1 = i - (-(-((createState xor 0x31) or i))).inv() - 1
        marginState = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
        // Subclasses use this to find where their own data begins after the fixed fields.
        return endIndex
    }
}
