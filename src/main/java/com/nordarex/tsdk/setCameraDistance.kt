/*
 * Chooses which setScrollY to build from a KernelIdentifier. KERNEL_2 goes to setRotationY and
 * every other value goes to setRotation, each given the same id, fade and message. A singleton
 * counter pair, state and lastState, is stepped on init and on each call, and each branch returns
 * or throws according to its parity.
 */
package com.nordarex.tsdk

object setCameraDistance {
    // Flow-guard counters updated on every call
    private var lastState = 0
    private var state = 1

    /**
     * Runs once, when the object is first used. state becomes 0+21 = 21, which is odd, so the
     * division is skipped.
     */
    init {
        val seed = lastState
        val low = seed and 0x15
        val high = -(-((seed xor 0x15) or low))
        val mixed = ((low or high) shl 1) - (high xor low)
        state = mixed % 128
        if (mixed % 2 == 0) {
            90 / 0
        }
    }

    @JvmStatic
    fun `Terminal$DefaultImpls`(enabled: KernelIdentifier, id: getId, fade: setScrollBarDefaultDelayBeforeFade, message: getLocalizedMessage): setScrollY {
        val seed = lastState
        val low = seed and 0x19
        val high = seed or 0x19
        val mixed = ((low or high) shl 1) - (high xor low)
        state = mixed % 128
        when (enabled) {
            KernelIdentifier.KERNEL_2 -> {
                val rotationY = setRotationY(id, fade, message)
                // next is lastState+91. lastState starts at 0 and only the else branch writes it,
                // keeping it even, so next is odd and rotationY is returned.
                val current = lastState
                val combined = current or 0x5b
                val next = (combined shl 1) - ((current and 0x5b).inv() and combined)
                state = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                return rotationY
            }
            else -> {
                val rotation = setRotation(id, fade, message)
                val current = state
                // next is lastState+25+81, which is even for even lastState. So rotation is
                // returned and lastState stays even.
                val next = ((current or 0x51) shl 1) - (current xor 0x51)
                lastState = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                return rotation
            }
        }
    }
}
