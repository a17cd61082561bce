/*
 * Turns the cryptogram type decided for the session into an outcome status and hands it to a new
 * ff, which yields the next kernel state.
 */
package com.nordarex.tsdk

internal class DecisionExecutor(session: eq, terminal: setScrollBarDefaultDelayBeforeFade, context: fe) : ew(session, terminal, context) {
    override suspend fun valueOf(): KernelState {
        val decision = setNavigationContentDescription.valueOf(activateSession(),
            setImportantForContentCapture.createTerminal(activateSession().deactivate()))
        val suppressed =
            when (decision) {
                CidCryptogramType.AAC -> OutcomeStatus.DECLINED
                CidCryptogramType.ARQC -> OutcomeStatus.ONLINE_REQUEST
                else -> OutcomeStatus.N_A
            }
        return ff(activateSession(), values(), Terminal()).Terminal(suppressed)
    }
}
