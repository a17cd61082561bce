/*
 * Maps each L2Error to its byte code through that value's Terminal(), and passes the array and 19
 * to EnumByteCodec. The shared counters move in step: Terminal sets state to lastState+3, codeOf
 * sets state to lastState+1 and lastState to that plus 67, and Terminal ends with lastState =
 * state+91, all mod 128.
 */
package com.nordarex.tsdk

class L2ErrorCodes internal constructor(lists: Array<L2Error>)
    : EnumByteCodec<L2Error>(lists, 19) {

    companion object {
        // Flow-guard counters updated on every call
        private var state = 1
        private var lastState = 0

        private fun codeOf(
            list: L2Error
        ): Byte {
            val seed = lastState + 3 - 1 - 1
            state = seed % 128
            val code = list.Terminal()
            val current = state
            val next = ((((current xor 0x43) or (current and 0x43)) shl 1) -
                    (-((current.inv() and 0x43) or (current and 0x43.inv()))).inv()) - 1
            lastState = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return code
        }
    }

    override fun Terminal(str: L2Error): Byte {
        val seed = lastState
        val flipped = (seed and 3.inv()) or (seed.inv() and 3)
        val carry = -(-((seed and 3) shl 1))
        val mixed = (flipped and carry) + (carry or flipped)
        state = mixed % 128
        val list = str as L2Error
        // lastState starts at 0 and stays even after every call (0, 92, 56, ...). So mixed is odd
        // here, next in codeOf is even, and neither throw is reached.
        if (mixed % 2 == 0) {
            codeOf(list)
            throw NullPointerException()
        }
        val code = codeOf(list)
        val current = state
        val low = current and 0x5b
        val doubled = ((current xor 0x5b) or low) shl 1
        val negated = -((current or 0x5b) and low.inv())
        val next = (doubled xor negated) + ((negated and doubled) shl 1)
        lastState = next % 128
        return code
    }
}
