/*
 * Picks the KernelState for a terminal, sending control to kse when the state is PROCESSING and bc
 * rejects any of three fixed pending sessions.
 */
package com.nordarex.tsdk

internal object SessionDispatcher {

    @JvmStatic
    fun dispatch(
        bc: ct,
        config: setScrollBarDefaultDelayBeforeFade,
        stateStore: getId,
        terminal: setContentCaptureSession,
        kse: dv
    ): KernelState {
        // The state is read before any pending-session check, so that check runs only for
        // PROCESSING.
        val state = setSubtitleTextColor.values(bc, terminal, stateStore)
        // Still processing and not every pending session is accepted: hand over to kse
        if (state == KernelState.PROCESSING && !pendingSessions().all { bc.Terminal(it.activateSession()) }) {
            return kse.Terminal(bc, config)
        }
        // Any other state comes back unchanged, as does PROCESSING once bc accepts every pending
        // session.
        return state
    }

    /**
     * Builds a new three-element list on each call, in fixed order, and all() stops at the first
     * rejected session.
     */
    private fun pendingSessions(): List<setVerticalScrollbarTrackDrawable> {
        return listOf(
            setFadingEdgeLength.getResponseHandler(),
            setFadingEdgeLength.deactivate(),
            setFadingEdgeLength.getBankIdentifierCode()
        )
    }

}
