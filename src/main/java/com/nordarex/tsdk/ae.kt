package com.nordarex.tsdk

/**
 * Shows the UI message for this step and then waits for the second GPO response.
 */
class ae(
    host: d1,
    fade: setScrollBarDefaultDelayBeforeFade,
    at: at,
    private val id: getId,
) : ab(host, fade, at) {

    private companion object {
        // Opaque branch counters
        private var seed = 0
        private var counter = 1
    }

    override suspend fun valueOf(): KernelState {
        val rrn = getRrn.Terminal(
            setFadingEdgeLength.getException().activateSession(),
            activateSession().`TerminalSdk$Configuration$Companion`(),
        )
        // The message is sent before the waiting state is returned.
        id.activateSession(UiMessageCallbackKt(rrn))
        val replace = KernelState.WAITING_FOR_2ND_GPO_RESPONSE
        // seed is never written, so next is always 7, which is odd, and the division error never
        // fires.
        val next = seed + 7
        counter = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return replace
    }
}
