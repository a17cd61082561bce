/*
 * Hands values(), activateSession(), Terminal() cast to getDeclaringClass, the given background
 * and the stored request to setTitleTextColor.`Terminal$DefaultImpls` and returns its result. The
 * suspend valueOf throws what getStackTrace(32, null) returns.
 */
package com.nordarex.tsdk

/**
 * Passes the services request on together with the current session state.
 */
class ac(
    host: d1,
    fade: setScrollBarDefaultDelayBeforeFade,
    at: at,
    private val request: TerminalServicesRequest,
) : ab(host, fade, at) {

    private companion object {
        // Opaque branch counters
        private var counter = 0
        private var seed = 1
    }

    override suspend fun valueOf(): KernelState =
        throw getStackTrace(32, null)

    override fun valueOf(background: setBackground): Any {
        // Both counter writes depend only on seed, which stays 1, so counter is 70 here and 46 on
        // return.
        counter = (seed + 69) % 128
        val replace = setTitleTextColor.`Terminal$DefaultImpls`(
            values(),
            activateSession(),
            Terminal() as getDeclaringClass,
            background,
            request,
        )
        counter = (seed + 45) % 128
        return replace
    }
}
