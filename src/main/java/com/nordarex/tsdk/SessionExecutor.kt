/*
 * Runs the transaction as a state machine. The init block registers an fm state and wires the
 * source into the component returned by `initialise$default`(). Each call to Terminal builds a
 * fresh handler for the requested state and runs it to get the next kernel state. One ft instance
 * is shared by all handlers.
 */
package com.nordarex.tsdk

internal class SessionExecutor(
    listener: setOnDragListener,
    terminal: setScrollBarDefaultDelayBeforeFade,
    source: fy,
    emv: getId,
    xmlParser: t,
    servicesRequest: getValueQualifier,
    executeEMVRequests: setFilterTouchesWhenObscured,
    validateTransactionParameter: setStateListAnimator,
    applicationSelection: setX,
    private val parameter: TerminalServicesRequest,
    private val transport: setContentCaptureSession
) :
    setTranslationX<fm>(
        terminal, emv, xmlParser, servicesRequest, executeEMVRequests,
        applicationSelection
    )
{
    init {
        // The listener and validateTransactionParameter are only used here and are not kept as
        // fields.
        values(fm(listener, xmlParser, validateTransactionParameter))
        `initialise$default`().Terminal(source.`Terminal$DefaultImpls`(), executeEMVRequests)
    }

    /**
     * This is declared after init, so it is still unset while the init block runs. The same
     * instance goes to every handler, so they all work on one session object across state changes.
     */
    private val sessionState = ft()

    // Runs the handler for the given execution state; the exit state yields no result.
    override suspend fun Terminal(nextState: addSuppressed): KernelState? {
        return when (nextState) {
            // Only the idle handler receives the parameter request.
            addSuppressed.Execute_Idle -> fj(
                    `initialise$default`(),
                    `Terminal$DefaultImpls`(),
                    sessionState,
                    parameter)
            addSuppressed.Execute_InitiateApplicationProcessing ->  fk(`initialise$default`(), `Terminal$DefaultImpls`(),sessionState, Terminal())
            // The fq, fn, fp and fw handlers also get the transport, but fs does not.
            addSuppressed.Execute_WaitingForGPOResponse -> fq(`initialise$default`(), `Terminal$DefaultImpls`(), sessionState, Terminal(), transport)
            addSuppressed.Execute_WaitingForEMVReadRecordResponse -> fn(`initialise$default`(), `Terminal$DefaultImpls`(), sessionState, Terminal(), transport)
            addSuppressed.Execute_Processing -> fp(`initialise$default`(), `Terminal$DefaultImpls`(), sessionState, Terminal(), valueOf(), TerminalSdk(), transport)
            addSuppressed.Execute_WaitingForEMVInternalAuthenticateResponse -> fw(`initialise$default`(), `Terminal$DefaultImpls`(), sessionState, Terminal(), valueOf(), TerminalSdk(), transport)
            addSuppressed.Execute_WaitingForGenerateACResponse_1 -> fs(`initialise$default`(), `Terminal$DefaultImpls`(), sessionState, Terminal())
            // Exit gives null, so the safe call skips Terminal(). Any state not listed throws
            // getStackTrace(1, state name).
            addSuppressed.Execute_EXIT -> null
            else -> throw getStackTrace(1, nextState.toString())
        }?.Terminal()
    }
}
