/*
 * Holds a setForeground plus optional selectors, two Int values and a setClipBounds, and returns
 * each one from its own getter. Every getter also advances the state and lastState counters. These
 * live in the companion, so all instances share them. Each getter picks its path from the parity
 * of one counter.
 */
package com.nordarex.tsdk

open class setBackground(
    private val foreground: setForeground,
    private val selectors: getApplicationFilteringSelectors = getApplicationFilteringSelectors(),
    private val firstValue: Int? = null,
    private val secondValue: Int? = null,
    private val clipBounds: setClipBounds? = null
) {
    /**
     * Starting from state 1 and lastState 0, every getter leaves state odd and lastState even.
     * That is the parity each guard needs in order to return its field.
     */
    companion object {
        // Flow-guard counters updated on every call
        private var state: Int = 1
        private var lastState: Int = 0
    }

    fun values(): setForeground {
        val seed = state
        val mixed = (seed xor 0x50) + ((seed and 0x50) shl 1) - 1
        lastState = mixed % 128
        val obj = foreground
        // Example: with state 1, next is 68, which is even, so foreground is returned and
        // lastState becomes 68.
        val next = seed + 68 - 1
        lastState = next % 128
        if (next % 2 != 0) {
            55 / 0
        }
        return obj
    }

    fun valueOf(): getApplicationFilteringSelectors {
        val seed = state + 56
        // This reduces to seed-1, so mixed is state+55. It is even whenever state is odd.
        val mixed = seed.inv() + ((seed and 0.inv()) shl 1)
        lastState = mixed % 128
        val obj2: getApplicationFilteringSelectors
        if (mixed % 2 != 0) {
            obj2 = selectors
            67 / 0
        } else {
            obj2 = selectors
        }
        return obj2
    }

    fun `Terminal$DefaultImpls`(): Int? {
        val seed = lastState
        val low = seed and 0x6b
        val high = seed or 0x6b
        val mixed = (low xor high) + ((high and low) shl 1)
        val reduced = mixed % 128
        state = reduced
        val obj = firstValue
        val next = ((reduced or 7) shl 1) - (reduced xor 7)
        lastState = next % 128
        return obj
    }

    fun activateSession(): Int? {
        val seed = state
        // mixed is state+57. The value that decides the branch is next = state+27, which is even
        // for odd state.
        val mixed = ((seed and 0x39.inv()) or (seed.inv() and 0x39)) + ((seed and 0x39) shl 1)
        lastState = mixed % 128
        val obj = secondValue
        val flipped = (seed and 0x1b.inv()) or (seed.inv() and 0x1b)
        val carry = -(-((seed and 0x1b) shl 1))
        val next = (flipped and carry) + (carry or flipped)
        lastState = next % 128
        if (next % 2 == 0) {
            return obj
        }
        59 / 0
        return obj
    }

    fun Terminal(): setClipBounds? {
        val seed = lastState
        // Adds 105 to lastState. With lastState even, mixed is odd and the throw below is skipped.
        val mixed = ((seed or 0x6a) shl 1) - (seed xor 0x6a) - 1
        state = mixed % 128
        if (mixed % 2 == 0) {
            throw NullPointerException()
        }
        val obj2 = clipBounds
        val low = seed and 0x73
        val high = -(-(seed or 0x73))
        // state becomes lastState+115; for example, 0 gives 115, which keeps state odd.
        val next = ((low or high) shl 1) - (high xor low)
        state = next % 128
        return obj2
    }
}
