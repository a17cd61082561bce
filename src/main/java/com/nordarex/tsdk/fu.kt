/*
 * Finishes the flow once an online-request or declined outcome is chosen. It reads the cvm style
 * from terminalFm, makes one more call on it whose result is dropped, and lets ft build the state
 * with the matching message; any other status throws.
 */
package com.nordarex.tsdk

internal class fu(
    private val terminalFm: fm,
    private val fadeRef: setScrollBarDefaultDelayBeforeFade,
    private val helper: ft,
) {

    fun `Terminal$DefaultImpls`(requestType: OutcomeStatus): KernelState {
        val style = terminalFm.setRedactedLogger()

        // The safe call skips valueOf when Terminal returns null, and its return value is not
        // used.
        terminalFm.Terminal(setFadingEdgeLength.setOnScrollChangeListener())?.valueOf()

        when (requestType) {
            OutcomeStatus.ONLINE_REQUEST -> return helper.activateSession(
                terminalFm, fadeRef,
                UiRequestMessageId.AUTHORISING_PLEASE_WAIT,
                OutcomeStatus.ONLINE_REQUEST,
                style,
            )
            OutcomeStatus.DECLINED -> return helper.activateSession(
                terminalFm, fadeRef,
                UiRequestMessageId.NOT_AUTHORISED,
                OutcomeStatus.DECLINED,
                style,
            )
            else -> throw getStackTrace(23, requestType.toString())
        }
    }
}
