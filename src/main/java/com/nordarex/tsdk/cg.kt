/*
 * Runs one step of a read transaction on each call, choosing a handler by the current execution
 * state and returning the state that handler yields. One transactionData instance is created at
 * construction and given to every handler, so each step sees what earlier steps stored.
 */
package com.nordarex.tsdk

/**
 *  Processor for the EMV read transaction: runs the step that belongs to the current
 *  execution state (idle, waiting for the GPO response, waiting for the read record response).
 */
class cg(

    terminalListener: setOnDragListener,
    emvListener: setScrollBarDefaultDelayBeforeFade,
    terminal: fy,
    deviceContext: getId,
    stateHolder: setX,
    scriptProcessor: setStateListAnimator,
    private val request: TerminalServicesRequest,
    private val session: setContentCaptureSession
) : setTranslationX<ch>(
    emvListener, deviceContext, stateHolder
) {

   /**
    * This instance lasts as long as the processor, which lets it carry results between the idle,
    * GPO and read record steps.
    */
   private val transactionData: cq

    init {
        values(
            ch(
                terminalListener, stateHolder, values(),
                scriptProcessor
            )
        )
        `initialise$default`().Terminal(terminal.`Terminal$DefaultImpls`(), activateSession())
        transactionData = cq()
    }

    override suspend fun Terminal(suppressed: addSuppressed): KernelState? {
        return when (suppressed) {
            // Each call builds a new handler, so only transactionData, request and session persist
            // between steps.
            addSuppressed.Execute_Idle -> cm(
                `initialise$default`(), `Terminal$DefaultImpls`(), transactionData,
                Terminal(), request
            ).Terminal()
            addSuppressed.Execute_WaitingForGPOResponse -> cs(
                `initialise$default`(), `Terminal$DefaultImpls`(), transactionData,
                Terminal(), values(), valueOf(), session
            ).`Terminal$DefaultImpls`()
            addSuppressed.Execute_WaitingForEMVReadRecordResponse -> cu(
                `initialise$default`(), `Terminal$DefaultImpls`(), transactionData,
                Terminal(), values(), valueOf(), session
            ).activateSession()
            // Exit returns null, so no next state follows. Any other state throws getStackTrace
            // with code 1 and the state's text.
            addSuppressed.Execute_EXIT -> null
            else -> throw getStackTrace(
                1, suppressed.toString()
            )
        }
    }

}
