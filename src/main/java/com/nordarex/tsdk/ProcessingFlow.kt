/*
 * Reads session and listener settings from the terminal, activates a session and stops early when
 * none of the three session flags is set, and otherwise derives a cryptogram type from paired
 * flags. That type is stored on the terminal, and the value the terminal then reports picks one of
 * three private flows or a fallback activation. Only the DDA flow can return a non-null result;
 * every other path returns null.
 */
package com.nordarex.tsdk

/** Picks the card authentication method (CDA, DDA or SDA) and runs the step that belongs to it. */
class ProcessingFlow(
    private val terminal: TerminalDevice,
    private val callback: Callback,
) {

    fun execute(): FlowResult? {
        val sess = ConfigSource(terminal).sessionConfig()
        if (!sess.getTotalElapsedTimeout()) {
            // Reached only when getTotalElapsedTimeout is false; if initialise and TerminalSdk are
            // also false, resolveOutcome could only yield NONE, so the session is activated and
            // execution stops.
            if (!sess.initialise() && !sess.TerminalSdk()) {
                ActionRunner(terminal).run  { prov ->
                    prov.activateSession(true)
                }
                return null
            }
        }
        // Store the chosen method on the terminal, then branch on what the terminal reports back
        val lis = ListenerSource(terminal).listenerConfig()
        val crypto = resolveOutcome(lis, sess)
        terminal.applyOutcome(crypto)
        when (terminal.AuthorisationRequest()) {
            CryptogramType.CDA -> return cdaFlow()
            CryptogramType.DDA -> return ddaFlow()
            CryptogramType.SDA -> return sdaFlow()
            else -> {
                ActionRunner(terminal).run { prov ->
                    prov.activateSession(true)
                }
            }
        }
        return null
    }

    /**
     * Conditions are tested in order and the first match wins: with every session and listener
     * flag true, CDA is chosen over DDA and SDA.
     */
    private fun resolveOutcome(lis: ListenerConfig, sess: SessionConfig): CryptogramType = when {
        sess.getTotalElapsedTimeout() && lis.getProcessingTimeout() -> CryptogramType.CDA
        sess.initialise() && lis.getTotalElapsedTimeout() -> CryptogramType.DDA
        sess.TerminalSdk() && lis.setLogger() -> CryptogramType.SDA
        else -> CryptogramType.NONE
    }

    private fun cdaFlow(): FlowResult? {
        // A null beep volume runs Terminal(true), while any non-null value only logs; both paths
        // return null.
        if ((terminal.getBeepVolume() == null) == true) {
            ActionRunner(terminal).run { prov -> prov.Terminal(true) }
        } else {
            Log.log("CDA is to be performed")
        }
        return null
    }

    private fun ddaFlow(): FlowResult? {
        ActionScheduler(terminal).schedule{ prov ->
            prov.TerminalSdk()
        }
        // Passes on whatever Requester.request returns, after the scheduling call above.
        return Requester.request(terminal, callback)
    }

    private fun sdaFlow(): FlowResult? {
        ActionRunner(terminal).run { prov ->
            prov.getHapticFeedbackEnabled()
        }
        // Requester is reset between the immediate run and the scheduled call, and this flow
        // returns null either way.
        Requester.reset(terminal)
        ActionScheduler(terminal).schedule { prov ->
            prov.TerminalSdk()
        }
        return null
    }
}
