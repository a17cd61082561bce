/*
 * Returns the KernelState that setCollapseContentDescription.activateSession gives for
 * activateSession() and the stored id. Two companion counters decide by parity whether that state
 * is returned.
 */
package com.nordarex.tsdk

class ad(
    host: d1,
    fade: setScrollBarDefaultDelayBeforeFade,
    at: at,
    private val id: getId,
) : ab(host, fade, at) {

    private companion object {
        // Opaque branch counters
        private var counter = 1
        private var state = 0
    }

    override suspend fun valueOf(): KernelState {
        // From counter 1, entry is 108 and even, state becomes 108, exit is 109 and odd, so the
        // state is returned.
        val entry = counter + 107
        state = entry % 128
        if (entry % 2 != 0) {
            setCollapseContentDescription.activateSession(activateSession(), id)
            throw NullPointerException()
        }
        val replace = setCollapseContentDescription.activateSession(activateSession(), id)
        val exit = state + 1
        counter = exit % 128
        if (exit % 2 == 0) {
            throw NullPointerException()
        }
        return replace
    }
}
