package com.nordarex.tsdk

/**
 * Drives the record read loop.
 *
 * Takes the next pending [p] from the session; if one remains, a read command is emitted and
 * the state becomes [KernelState.WAITING_FOR_EMV_READ_RECORD_RESPONSE]. Otherwise the loop
 * finishes with [KernelState.COMPLETION].
 */
object ej {

    /**
     * Emits the next queued record read, or completes the loop when none are left.
     *
     * @param data          Mutable transaction context.
     * @param lifecycle     Not used by this step.
     * @param idSink        Receives the emitted read command.
     * @param behavior      Not used by this step.
     * @param dxHandler     Notified when the loop ends and [dy.AuthorisationRequest] is set.
     * @return              [KernelState.WAITING_FOR_EMV_READ_RECORD_RESPONSE] while records remain,
     *                      otherwise [KernelState.COMPLETION].
     */
    @JvmStatic
    fun values(
        data: dy,
        lifecycle: setScrollBarDefaultDelayBeforeFade,
        idSink: getId,
        behavior: er,
        dxHandler: dx
    ): KernelState {
        val session = data.`activateSession$default`()
        // A null session and a null list both count as empty, so either one ends the loop.
        val channel = (session?.`TerminalSdk$Configuration`() as setAnimationCacheEnabled?)?.initialise()
        if (channel.isNullOrEmpty()) {
            // dxHandler is told only when AuthorisationRequest is set. In both cases no command is
            // emitted.
            if (data.AuthorisationRequest()) {
                dxHandler.values()
            }
            return KernelState.COMPLETION
        }
        // Removing the head means each call issues exactly one read. Repeated calls drain the list
        // until the empty check returns COMPLETION.
        val afl = channel.removeAt(0)
        val transaction = UiMessageCallbackKt(afl.Terminal(), afl.valueOf())
        data.values(afl)
        idSink.activateSession(transaction)
        return KernelState.WAITING_FOR_EMV_READ_RECORD_RESPONSE
    }
}
