/*
 * Accepts a byte array only when its size equals one of two configured lengths, and reports the
 * larger of the two as the length value. Both methods also advance two shared static counters,
 * stateA and stateB, whose parity decides whether a call throws instead. The counters sit in the
 * companion object, so every instance and every call steps the same values in turn.
 */
package com.nordarex.tsdk

class EitherLengthRule(
    drawable: ValueFormat,
    private val lengthA: Int,
    private val lengthB: Int
) :ValueLengthRule(drawable) {

    companion object {

        // Branch counters; the parity of each mixed result selects the path taken.
        private var stateA = 1

        private var stateB: Int = 0
    }
    /**
     * Returns true when bs.size equals lengthA, or else lengthB, and false otherwise. For example,
     * with lengths 4 and 8, a 6-byte array returns false.
     */
    override fun `Terminal$DefaultImpls`(bs: ByteArray): Boolean {
        val current = stateB
        val low = current and 0x6b
        val next = (((current xor 0x6b) or low) shl 1) - ((current or 0x6b) and low.inv())
        stateA = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        if (bs.size != lengthA) {
            val step = stateB + 71
            val state = step % 128
            stateA = state
            if (bs.size != lengthB) {
                val stateLow = state and 0x49
                val left = ((state xor 0x49) or stateLow) shl 1
                val right = -(stateLow.inv() and (state or 0x49))
                val mixed = ((left or right) shl 1) - (left xor right)
                stateB = mixed % 128
                if (mixed % 2 != 0) {
                    throw NullPointerException()
                }
                return false
            }
        }
        // Reached on either length match; this step only advances stateB before returning true.
        val after = stateA
        val afterLow = after and 0x51
        val high = -(-((after xor 0x51) or afterLow))
        val sum = (afterLow and high) + (high or afterLow)
        stateB = sum % 128
        return true
    }
    override fun values(): Int {
        val current = stateB
        val low = current and 0x4f
        val left = ((current xor 0x4f) or low) shl 1
        val right = -((current or 0x4f) and low.inv())
        val next = (left xor right) + ((right and left) shl 1)
        stateA = next % 128
        // Returns the larger length, so lengths 4 and 8 give 8. It is computed before the parity
        // checks but returned only if neither check throws.
        val a = lengthA.coerceAtLeast(lengthB)
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        val after = stateA
        val result = ((after and 0x23.inv()) or (after.inv() and 0x23)) - ((after and 0x23) shl 1).inv() - 1
        stateB = result % 128
        if (result % 2 != 0) {
            throw NullPointerException()
        }
        return a
    }
}
