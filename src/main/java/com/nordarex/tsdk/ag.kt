/*
 * Forwards the stored messages' `Terminal$DefaultImpls`() result first, then its values() result,
 * to activateSession().`Terminal$DefaultImpls`, skipping null ones. It then returns
 * INITIATE_APPLICATION_PROCESSING_2ND_TAP. The suspend valueOf throws what getStackTrace(32, null)
 * returns.
 */
package com.nordarex.tsdk

/**
 * Forwards both pending messages, then moves on to application processing for the second tap.
 */
class ag(
    host: d1,
    fade: setScrollBarDefaultDelayBeforeFade,
    at: at,
    private val messages: `junkify$sdk_android_release`,
) : ab(host, fade, at) {

    private companion object {
        // Opaque branch counters
        private var state = 0
        private var counter = 1
    }

    override suspend fun valueOf(): KernelState =
        throw getStackTrace(32, null)

    override fun valueOf(background: setBackground): Any {
        counter = (state + 107) % 128
        valueOf(messages.`Terminal$DefaultImpls`())
        valueOf(messages.values())
        val replace = KernelState.INITIATE_APPLICATION_PROCESSING_2ND_TAP
        val exit = state + 11
        counter = exit % 128
        if (exit % 2 == 0) {
            throw NullPointerException()
        }
        return replace
    }

    private fun valueOf(rrn: getRrn?) {
        // Reads counter but writes only state, so both forwards in one call see the same counter.
        // From a fresh start counter is 107, next is 222 and even, so fail is false.
        val current = counter
        state = (current + 61) % 128
        if (rrn != null) {
            val next = current + 115
            state = next % 128
            val fail = next % 2 != 0
            // Runs before the fail check, so the message is already forwarded when fail is true.
            activateSession().`Terminal$DefaultImpls`(rrn)
            if (fail) {
                throw NullPointerException()
            }
            state = (counter + 79) % 128
        }
        state = (counter + 31) % 128
    }
}
