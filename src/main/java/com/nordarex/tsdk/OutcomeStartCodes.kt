/*
 * Maps each OutcomeStart to its byte code through that value's activateSession(), and gives
 * EnumByteCodec the array and 17. Terminal stores state+101 in lastState. codeOf replaces that
 * with state+87 and sets state to that value plus 53. Terminal finally sets state to
 * lastState+103.
 */
package com.nordarex.tsdk

class OutcomeStartCodes internal constructor(drawables: Array<OutcomeStart>)
    : EnumByteCodec<OutcomeStart>(drawables, 17) {
    companion object {
        private fun codeOf(
            drawable: OutcomeStart
        ): Byte {
            val seed = state
            val flipped = (seed and 0x57.inv()) or (seed.inv() and 0x57)
            val carry = -(-((seed and 0x57) shl 1))
            val mixed = (flipped xor carry) + ((carry and flipped) shl 1)
            lastState = mixed % 128
            val code = drawable.activateSession()
            val current = lastState
            val flippedNext = current xor 0x35
            val next = (((current and 0x35) or flippedNext) shl 1) - (-flippedNext).inv() - 1
            state = next % 128
            // From fresh counters, state runs 0, 62, 124, 58 and stays even. That keeps lastState
            // odd here and next even, so this throw is not reached.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return code
        }

        // Flow-guard counters updated on every call
        private var state = 0

        private var lastState = 1
    }

    /**
     * Any other enum type throws ClassCastException. From fresh counters, lastState
     * becomes 101, codeOf leaves it at 87, and state ends at (87+103)%128 = 62.
     */
    override fun Terminal(str: OutcomeStart): Byte {
        val seed = state
        val flipped = seed xor 0x65
        val doubled = ((seed and 0x65) or flipped) shl 1
        val negated = -flipped
        val mixed = ((doubled or negated) shl 1) - (doubled xor negated)
        lastState = mixed % 128
        val code = codeOf(
            str
        )
        val next = lastState + 104 - 1
        state = next % 128
        return code
    }
}
