/*
 * Maps each L3Error to its byte code via that value's activateSession(), and gives EnumByteCodec
 * the array and 20. Terminal adds 45 to state, codeOf leaves lastState at state+57, and Terminal
 * then sets state to that plus 67, all mod 128.
 */
package com.nordarex.tsdk

class L3ErrorCodes internal constructor(modes: Array<L3Error>)
    : EnumByteCodec<L3Error>(modes, 20) {
    companion object {
        private fun codeOf(
            mode: L3Error
        ): Byte {
            val seed = state
            val low = seed and 0x79
            val mixed = low - (-(-((seed xor 0x79) or low))).inv() - 1
            lastState = mixed % 128
            val code = mode.activateSession()
            val current = state
            val next = ((current or 0x39) shl 1) - (current xor 0x39)
            lastState = next % 128
            return code
        }

        // Flow-guard counters updated on every call
        private var lastState = 0
        private var state = 1
    }

    override fun Terminal(str: L3Error): Byte {
        val seed = state
        val mixed = (seed and 0x2d) + (seed or 0x2d)
        lastState = mixed % 128
        val mode = str as L3Error
        // state starts at 1 and each call keeps it odd (1, 125, 121, ...). So mixed is even, next
        // is odd, and the code is returned.
        if (mixed % 2 != 0) {
            codeOf(mode)
            throw NullPointerException()
        }
        val code = codeOf(mode)
        val current = lastState
        val step = ((current or 0x44) shl 1) - (current xor 0x44)
        val next = ((step or -1) shl 1) - step.inv()
        state = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return code
    }
}
