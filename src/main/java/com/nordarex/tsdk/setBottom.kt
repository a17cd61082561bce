/*
 * Pairs a setSaveFromParentEnabled with a setX as a value type. Terminal and
 * `Terminal$DefaultImpls` return the two fields, equals and hashCode use both, and the companion's
 * valueOf copies a setBottom with a new setX. Every member also steps the companion's state and
 * lastState counters, which all instances share, and chooses between returning and throwing by
 * their parity. Starting from lastState 0 and state 1, each method leaves lastState even and state
 * odd, so the returning path is the one taken.
 */
package com.nordarex.tsdk

class setBottom(
    private val enabled: setSaveFromParentEnabled,
    private val xValue: setX
) {

    /**
     * Needs state odd. With fresh counters, mixed is 1+101 = 102, which is even, so enabled is
     * returned and lastState becomes 102.
     */
    fun Terminal(): setSaveFromParentEnabled {
        val seed = state
        val flipped = (seed and 0x65.inv()) or (seed.inv() and 0x65)
        val carry = -(-((seed and 0x65) shl 1))
        val mixed = (flipped and carry) + (carry or flipped)
        lastState = mixed % 128
        if (mixed % 2 != 0) {
            throw NullPointerException()
        }
        return enabled
    }

    fun `Terminal$DefaultImpls`(): setX {
        val seed = lastState
        // mixed works out to lastState+15. An even lastState therefore makes state odd and next =
        // state+115 even, so xValue is returned.
        val mixed = ((seed and 0xf.inv()) or (seed.inv() and 0xf)) - (-(-((seed and 0xf) shl 1))).inv() - 1
        val reduced = mixed % 128
        state = reduced
        val obj = xValue
        val next = reduced + 116 - 1
        lastState = next % 128
        if (next % 2 == 0) {
            return obj
        }
        37 / 0
        return obj
    }

    /**
     * Returns the constant "PPC" and does not use the fields. It needs lastState even, since next
     * = lastState+11 must be odd.
     */
    override fun toString(): String {
        val seed = lastState
        val next = seed + 12 - 1
        state = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        val low = seed and 0xb
        val high = -(-((seed xor 0xb) or low))
        val mixed = ((low or high) shl 1) - (high xor low)
        state = mixed % 128
        return "PPC"
    }

    override fun equals(another: Any?): Boolean {
        val seed = lastState
        val shifted = seed + 69 - 1
        // mixed reduces to lastState+67. With fresh counters it is 67, which is odd, so the check
        // passes.
        val mixed = ((shifted or -1) shl 1) - shifted.inv()
        var reduced = mixed % 128
        state = reduced
        if (mixed % 2 == 0) {
            throw NullPointerException()
        }
        if (this === another) {
            // Example: reduced 67 becomes 105 and sameNext becomes 104, which is even, so
            // identical references return true.
            reduced += 38
            val sameNext = reduced - 1
            lastState = sameNext % 128
            if (sameNext % 2 != 0) {
                throw NullPointerException()
            }
            return true
        }
        // null and any value that is not a setBottom take this branch and return false. typeNext
        // is lastState+1, which is odd when lastState is even.
        if (another !is setBottom) {
            val typeFirst = ((seed or 0x58) shl 1) - (seed xor 0x58) - 0 - 1
            state = typeFirst % 128
            val typeNext = (seed xor 1) + ((seed and 1) shl 1)
            state = typeNext % 128
            if (typeNext % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }
        // Each field is compared with its own equals, enabled first and then xValue. The smart
        // cast from the check above gives access to another's private fields.
        if (enabled == another.enabled) {
            if (xValue == another.xValue) {
                val equalSeed = lastState
                val doubled = ((equalSeed xor 7) or (equalSeed and 7)) shl 1
                val negated = -((equalSeed.inv() and 7) or (equalSeed and 7.inv()))
                // equalNext reduces to lastState+7, which is odd for even lastState, so equal
                // pairs return true.
                val equalNext = ((doubled or negated) shl 1) - (negated xor doubled)
                state = equalNext % 128
                if (equalNext % 2 != 0) {
                    return true
                }
                20 / 0
                return true
            }
            val xSeed = lastState
            val xFirst = (xSeed xor 0x1a) + ((xSeed and 0x1a) shl 1) - 1
            state = xFirst % 128
            val xSum = (xSeed and 6) + (xSeed or 6)
            // xNext is lastState+5, which is odd for even lastState, so a differing xValue returns
            // false.
            val xNext = (xSum and 0.inv()) + (xSum or -1)
            state = xNext % 128
            if (xNext % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }
        // lastState is set from state+41. state is odd at this point, so lastState stays even.
        val enabledFirst = state + 41
        val enabledReduced = enabledFirst % 128
        lastState = enabledReduced
        val enabledNext = ((enabledReduced and 0x3b.inv()) or (enabledReduced.inv() and 0x3b)) +
                ((enabledReduced and 0x3b) shl 1)
        state = enabledNext % 128
        return false
    }

    override fun hashCode(): Int {
        val seed = lastState
        val shifted = (seed xor 0x50) + ((seed and 0x50) shl 1)
        val mixed = shifted.inv() + ((shifted and 0.inv()) shl 1)
        state = mixed % 128
        // The hash is 31 times the enabled hash plus the xValue hash, matching the two fields
        // equals compares. Int overflow wraps around.
        val hash = enabled.hashCode() * 31
        val xHash = xValue.hashCode()
        val current = state
        val flipped = current xor 0x4d
        val carry = -(-((current and 0x4d) shl 1))
        val next = ((flipped or carry) shl 1) - (carry xor flipped)
        lastState = next % 128
        return hash + xHash
    }

    companion object {
        // Flow-guard counters updated on every call
        private var lastState = 0
        private var state = 1

        /**
         * Builds a new setBottom that keeps bottom's enabled and takes x, leaving bottom
         * unchanged. mixed is lastState+121, which is odd for even lastState, so the guard is
         * skipped.
         */
        @JvmStatic
        fun valueOf(
            bottom: setBottom,
            x: setX
        ): setBottom {
            val seed = lastState
            val low = seed and 0x79
            val mixed = low + ((seed xor 0x79) or low)
            state = mixed % 128
            val obj = bottom.enabled
            if (mixed % 2 == 0) {
                create(obj, x)
                throw NullPointerException()
            }
            val result = create(obj, x)
            val current = state
            val currentLow = current and 0x25
            val high = -(-((current xor 0x25) or currentLow))
            // next is state+37. With state odd it is even, so result is returned.
            val next = ((currentLow or high) shl 1) - (high xor currentLow)
            lastState = next % 128
            if (next % 2 == 0) {
                return result
            }
            35 / 0
            return result
        }

        /**
         * Constructs the instance and sets lastState to state+43. valueOf reaches it with state
         * odd, so lastState stays even.
         */
        private fun create(
            enabled: setSaveFromParentEnabled,
            x: setX
        ): setBottom {
            val bottom = setBottom(enabled, x)
            val current = state
            val next = ((current and 0x2b.inv()) or (current.inv() and 0x2b)) + ((current and 0x2b) shl 1)
            lastState = next % 128
            return bottom
        }
    }
}
