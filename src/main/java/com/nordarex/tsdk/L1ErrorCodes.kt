/*
 * Maps each L1Error to its byte code by calling that value's `Terminal$DefaultImpls`, and hands
 * the enum array and 18 to EnumByteCodec. Terminal and codeOf each derive a counter from state,
 * store it in lastState, and choose a branch by the counter's parity.
 */
package com.nordarex.tsdk

class L1ErrorCodes internal constructor(modes: Array<L1Error>)
    : EnumByteCodec<L1Error>(modes, 18) {
    companion object {
        /**
         * Adds 0x61 to state through bit operations. While state is still 0, mixed is 97, which is
         * odd, so the code is returned.
         */
        private fun codeOf(
            mode: L1Error
        ): Byte {
            val seed = state
            val low = seed and 0x61
            val flipped = (seed or 0x61) and low.inv()
            val carry = -(-(low shl 1))
            val mixed = ((flipped or carry) shl 1) - (flipped xor carry)
            lastState = mixed % 128
            val code: Byte
            if (mixed % 2 == 0) {
                code = mode.`Terminal$DefaultImpls`()
                95 / 0
            } else {
                code = mode.`Terminal$DefaultImpls`()
            }
            return code
        }

        // Flow-guard counters updated on every call
        private var state = 0

        private var lastState = 1
    }

    /**
     * Any enum type other than L1Error fails the cast with ClassCastException.
     */
    override fun Terminal(str: L1Error): Byte {
        val seed = state
        val low = seed and 0x6f
        val high = -(-((seed xor 0x6f) or low))
        val mixed = (low xor high) + ((high and low) shl 1)
        lastState = mixed % 128
        val code = codeOf(
            str
        )
        // Nothing in this class writes state, so it stays 0. next is therefore always 0+47 = 47,
        // which is odd, and Terminal always returns the code.
        val current = state
        val flipped = (current and 0x2f.inv()) or (current.inv() and 0x2f)
        val carry = (current and 0x2f) shl 1
        val next = (flipped and carry) + (carry or flipped)
        lastState = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return code
    }
}
