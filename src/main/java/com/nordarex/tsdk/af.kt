/*
 * Its one static entry returns the KernelState from setSubtitleTextColor.values for the given
 * host, session and id. The counter writes read only seed, which stays 0, so exit is 5.
 */
package com.nordarex.tsdk

object af {
    // Opaque branch counters
    private var seed = 0
    private var counter = 1

    init {
        counter = (seed + 125) % 128
    }

    @JvmStatic
    fun `Terminal$DefaultImpls`(
        host: d1,
        session: setContentCaptureSession,
        id: getId,
    ): KernelState {
        counter = (seed + 117) % 128
        val replace = setSubtitleTextColor.values(host, session, id)
        val exit = seed + 5
        counter = exit % 128
        if (exit % 2 == 0) {
            throw NullPointerException()
        }
        return replace
    }
}
