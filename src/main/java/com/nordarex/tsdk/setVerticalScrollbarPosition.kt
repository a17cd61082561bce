/*
 * Checks ValueFormat byte lengths against three bounds that init fixes, and reports a maximum
 * length. The check method tests first for the single size lowerBound, then for the inclusive
 * range upperBound..maxLength. values() compares the same fields. Both methods update the two
 * counters in the companion, which all instances share.
 */
package com.nordarex.tsdk

class setVerticalScrollbarPosition(drawable: ValueFormat) :
    ValueLengthRule(drawable) {
    /**
     * The names do not match the roles: upperBound (3) is the lower end of the range and maxLength
     * (8) is its upper end. lowerBound (1) is a lone accepted size that lies outside that range.
     */
    private val lowerBound: Int
    private val maxLength: Int
    private val upperBound: Int

    init {
        lowerBound = 1
        maxLength = 8
        upperBound = 3
    }

    /**
     * A size equal to lowerBound (1) returns true without further checks. Any other size must
     * satisfy upperBound <= size and size <= maxLength to pass, i.e. 3 to 8 bytes.
     */
    override fun `Terminal$DefaultImpls`(bytes: ByteArray): Boolean {
        val i = state
        val i1 = i and 113
        // This reduces to state + 113; for example, state 0 makes sessionState 113.
        val i2 = -(-((i xor 113) or i1))
        val i3 = ((i1 or i2) shl 1) - (i2 xor i1)
        sessionState = i3 % 128
        // A one-byte array skips the range test and goes straight to the closing block that
        // returns true.
        if (bytes.size != lowerBound) {
            val session = sessionState
            val i7 = session and 85
            val i8 = session or 85
            // The sum equals sessionState + 85, and the parity of that sum picks the branch.
            val i9 = (i7 xor i8) + ((i8 and i7) shl 1)
            val i10 = i9 % 128
            state = i10
            val start = upperBound
            val end = maxLength
            val size = bytes.size
            if (i9 % 2 != 0) {
                val unused = 69 / 0
            }
            val inRange: Boolean
            // A size below upperBound (3) fails here before maxLength is looked at. For example,
            // 0 or 2 bytes return false.
            if (start > size) {
                val i12 = (i10 xor 63) - ((i10 and 63) shl 1).inv() - 1
                sessionState = i12 % 128
                inRange = false
            } else {
                val i13 = i10 and 69
                val i14 = (i10 xor 69) or i13
                val i15 = (i13 xor i14) + ((i14 and i13) shl 1)
                val i16 = i15 % 128
                sessionState = i16
                if (i15 % 2 == 0) {
                    throw NullPointerException()
                }
                // The upper bound is inclusive, compared against maxLength (8).
                if (size <= end) {
                    val i17 = i16 + 43
                    state = i17 % 128
                    val i19 = (i16 and 44) + (i16 or 44)
                    val i20 = ((i19 or -1) shl 1) - i19.inv()
                    state = i20 % 128
                    inRange = true
                } else {
                    val i12 = (i16 and 31) + (i16 or 31)
                    state = i12 % 128
                    inRange = false
                }
            }
            // Both failing branches end here. For example, 9 bytes passes the start test but fails
            // size <= end, so the method returns false.
            if (!inRange) {
                val session2 = sessionState
                val i12 = (session2 or 5) shl 1
                val i13 = -((session2.inv() and 5) or (session2 and 5.inv()))
                val i14 = ((i12 or i13) shl 1) - (i13 xor i12)
                state = i14 % 128
                if (i14 % 2 != 0) {
                    val unused = 39 / 0
                }
                return false
            }
        }
        // Reached only for one byte or for 3 to 8 bytes.
        val session = sessionState
        val i7 = (session and 6) + (session or 6)
        val i8 = ((i7 or -1) shl 1) - i7.inv()
        state = i8 % 128
        if (i8 % 2 != 0) {
            throw NullPointerException()
        }
        return true
    }

    /**
     * With lowerBound 1 and maxLength 8, the test 1 <= 8 holds, so the value returned is
     * maxLength, 8.
     */
    override fun values(): Int {
        val session = state
        val i1 = session and 89
        val i2 = -(-((session xor 89) or i1))
        val i3 = ((i1 or i2) shl 1) - (i1 xor i2)
        val i4 = i3 % 128
        sessionState = i4
        val exact = lowerBound
        val start = maxLength
        if (exact <= start) {
            val i7 = i4 and 49
            val i8 = (i4 xor 49) or i7
            val i9 = (i7 xor i8) + ((i7 and i8) shl 1)
            state = i9 % 128
            if (i9 % 2 != 0) {
                throw NullPointerException()
            }
            return start
        }
        // Reached only if lowerBound exceeds maxLength, which the fixed init values rule out.
        val i7 = (session and 49) + (session or 49)
        sessionState = i7 % 128
        if (i7 % 2 == 0) {
            throw NullPointerException()
        }
        return exact
    }

    /**
     * These counters are separate from InteracKernelConfig's, and their starting values are the
     * other way round: sessionState 1 and state 0.
     */
    companion object {

        // Parity counters updated by every member.
        private var sessionState: Int = 1
        private var state: Int = 0
    }
}
