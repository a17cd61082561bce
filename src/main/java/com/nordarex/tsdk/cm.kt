/*
 * Handles one step of a state-driven exchange. It reads the current state from the fade object and
 * then either finishes or acts on it. Acting checks the state's records, dispatches on the
 * channel, passes a response built from the channel's configuration to the sink, and then waits
 * for the GPO response.
 */
package com.nordarex.tsdk

class cm(
    channel: ch,
    fade: setScrollBarDefaultDelayBeforeFade,
    store: cq,
    private val sink: getId,
    private val request: TerminalServicesRequest
) : co(channel, fade, store) {
    suspend fun Terminal(): KernelState {
        val state = valueOf().`Terminal$DefaultImpls`()
        // Only STOP and ACT are handled; any other value throws with code 1 and the value's text.
        return when (state.values()) {
            setForeground.STOP -> finish()
            setForeground.ACT -> resolveAction(state)
            else -> throw getStackTrace(1, state.values().toString())
        }
    }

    private fun resolveAction(state: setBackground): KernelState {

        // A failed record check returns early with a PARSING_ERROR result, so nothing is
        // dispatched or sent to the sink.
        if (!hasMatch(state)) {
            return cq.valueOf(values(), activateSession(), valueOf(), L2Error.PARSING_ERROR)
        }

        dispatch()
        val config = setWebContentsDebuggingEnabled(activateSession()).`TerminalSdk$Configuration`()
        val response = setLayoutParams.activateSession(activateSession(), config.TerminalSdk(), null)
        sink.activateSession(UiMessageCallbackKt(response))

        return KernelState.WAITING_FOR_GPO_RESPONSE
    }

    /**
     * Passes the channel a value built from the request, then calls getDiscoveryTimeout on three
     * objects that each wrap the same channel.
     */
    private fun dispatch() {
        activateSession().`Terminal$DefaultImpls`(
            getRrn.values.Terminal(
                setFadingEdgeLength.setOnGenericMotionListener().activateSession(),
                TerminalServicesRequest.values.Terminal(request, null)
            )
        )
        setSmoothScrollbarEnabled(activateSession()).getDiscoveryTimeout()
        setChildIndicatorBounds(activateSession()).getDiscoveryTimeout()
        setSelectionFromTop(activateSession()).getDiscoveryTimeout()
    }

    // Fails only when a record carrying the cause id is rejected; other records may be registered on the way.
    private fun hasMatch(state: setBackground): Boolean {
        state.valueOf().forEach { record ->
            val recordId = record.Terminal().Terminal()

            if (recordId == setFadingEdgeLength.getCause().activateSession()) {
                if (!setLayoutParams.`Terminal$DefaultImpls`(activateSession(), record, null)) {
                    return false
                }
            } else if (activateSession().activateSession(recordId) || activateSession().Terminal(recordId)) {

                // Other records reach the channel only if it recognises their id by either check
                // and the ACT test passes; otherwise they are skipped without failing.
                val satisfies = setOnContextClickListener.activateSession(
                    setOnContextClickListener.activateSession,
                    activateSession(),
                    recordId,
                    KernelSignal.ACT
                )
                if (satisfies) {
                    activateSession().`Terminal$DefaultImpls`(record)
                }
            }
        }

        return true
    }

    private fun finish(): KernelState {

        // The final state comes from the store, built with the channel and the fade object.
        return values().Terminal(activateSession(), valueOf())
    }

}
