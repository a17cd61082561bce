/*
 * Builds the KernelState that ends a card transaction, for success, end-application, try-again and
 * error outcomes. Each builder creates an o, an optional UI request from notifyAll.valueOf and an
 * outcome from notifyAll.Terminal, then joins them with notifyAll.Terminal(this, ...). The
 * overrides take setLayoutParams, cast it to eq and send each to one builder. The companion
 * supplies the byte arrays used in the UI requests.
 */
package com.nordarex.tsdk

class fe : notifyAll(), getDeclaringClass, wait {
    /**
     * Only terminal, statusCode and afterCard change the o. cardPresence and keepVisiblePeriod go
     * to the outcome, and message goes to a UI request that always carries Companion.values()
     * bytes.
     */
    private fun outcome(terminal: UiRequestMessageId, cardPresence: OutcomeStatus, params: eq, fade: setScrollBarDefaultDelayBeforeFade, message: UserInterfaceStatus, keepVisiblePeriod: OutcomeStart, afterCard: ByteArray?, statusCode: L2Error): KernelState {
        // afterCard may be null, and it is passed on unchanged.
        val terminalConfig    = o(terminal, notifyAll.activateSession.`activateSession$default`(), statusCode, notifyAll.activateSession.`initialise$default`(), afterCard)
        val readerConfig      = notifyAll.valueOf(params, terminal, message, Companion.values())
        val cardSelectionFlow = notifyAll.Terminal(cardPresence, keepVisiblePeriod, true, null, null, null)

        return notifyAll.Terminal(this, params, fade, null, cardSelectionFlow, readerConfig, terminalConfig, null)
    }

    /**
     * Unlike the other builders, this one gives no UI request (readerConfig is null) and uses
     * L3Error.STOP with OutcomeStart.N_A.
     */
    private fun endApplication(params: eq, fade: setScrollBarDefaultDelayBeforeFade): KernelState {
        val terminalConfig    = o(UiRequestMessageId.N_A, notifyAll.activateSession.`activateSession$default`(), notifyAll.activateSession.initialise(), L3Error.STOP, notifyAll.activateSession.Terminal())
        val cardSelectionFlow = notifyAll.Terminal(OutcomeStatus.END_APPLICATION, OutcomeStart.N_A, true, null, null, null)
        return notifyAll.Terminal(this, params, fade, null, cardSelectionFlow, null, terminalConfig, null)
    }

    /**
     * Uses L1Error.TIME_OUT_ERROR and asks for the card again with READY_TO_READ, and it starts
     * the outcome at OutcomeStart.B rather than N_A.
     */
    private fun tryAgain(params: eq, fade: setScrollBarDefaultDelayBeforeFade): KernelState {
        val terminalConfig = o(notifyAll.activateSession.values(), L1Error.TIME_OUT_ERROR, notifyAll.activateSession.initialise(), notifyAll.activateSession.`initialise$default`(), notifyAll.activateSession.Terminal())
        val readerConfig   = notifyAll.valueOf(params, UiRequestMessageId.PRESENT_CARD_AGAIN, UserInterfaceStatus.READY_TO_READ, notifyAll.activateSession.`Terminal$DefaultImpls`())

        val cardSelectionFlow = notifyAll.Terminal(OutcomeStatus.TRY_AGAIN, OutcomeStart.B, true, null, null, null)
        return notifyAll.Terminal(this, params, fade, null, cardSelectionFlow, readerConfig, terminalConfig, null)
    }

    /**
     * Returns nothing, so the result of the notifyAll call is dropped. It sends CLEAR_DISPLAY with
     * CARD_READ_SUCCESSFULLY and the Companion.activateSession() bytes.
     */
    fun valueOf(params: eq, fade: setScrollBarDefaultDelayBeforeFade) {
        notifyAll.`Terminal$DefaultImpls`(params, fade, UiRequestMessageId.CLEAR_DISPLAY, UserInterfaceStatus.CARD_READ_SUCCESSFULLY, Companion.activateSession(), null)
    }

    private fun statusBytesOutcome(params: eq, fade: setScrollBarDefaultDelayBeforeFade, afterCard: ByteArray): KernelState {
        return statusBytesError(params, fade, afterCard)
    }

    /**
     * The card's status bytes become afterCard, and the error is L2Error.STATUS_BYTES.
     */
    private fun statusBytesError(params: eq, fade: setScrollBarDefaultDelayBeforeFade, afterCard: ByteArray): KernelState {
        return outcome(UiRequestMessageId.ERROR_OTHER_CARD, OutcomeStatus.END_APPLICATION, params, fade, UserInterfaceStatus.NOT_READY, notifyAll.activateSession.getTotalElapsedTimeout(), afterCard, L2Error.STATUS_BYTES)
    }

    /**
     * Every error path but the status-bytes one, which carries the card's bytes, funnels here with
     * ERROR_OTHER_CARD and END_APPLICATION fixed. Only the message and statusCode differ between
     * callers.
     */
    fun values(params: eq, fade: setScrollBarDefaultDelayBeforeFade, message: UserInterfaceStatus, statusCode: L2Error): KernelState {
        return outcome(UiRequestMessageId.ERROR_OTHER_CARD, OutcomeStatus.END_APPLICATION, params, fade, message, notifyAll.activateSession.getTotalElapsedTimeout(), notifyAll.activateSession.Terminal(), statusCode)
    }

    /**
     * This wrapper and the next two keep NOT_READY and differ only in the L2Error:
     * CARD_DATA_MISSING here, then CARD_DATA_ERROR, then PARSING_ERROR.
     */
    fun `Terminal$DefaultImpls`(params: eq, fade: setScrollBarDefaultDelayBeforeFade): KernelState {
        return values(params, fade, UserInterfaceStatus.NOT_READY, L2Error.CARD_DATA_MISSING)
    }

    fun values(params: eq, fade: setScrollBarDefaultDelayBeforeFade): KernelState {
        return values(params, fade, UserInterfaceStatus.NOT_READY, L2Error.CARD_DATA_ERROR)
    }

    fun Terminal(params: eq, fade: setScrollBarDefaultDelayBeforeFade): KernelState {
        return values(params, fade, UserInterfaceStatus.NOT_READY, L2Error.PARSING_ERROR)
    }

    /**
     * Appends to the base text a "Discretionary tags" section. For each of two tags it looks up
     * the TLV in params and formats it with getRrn.values. For example, if only the first tag is
     * present, the section has one line. If neither is present, the heading is followed by an
     * empty string.
     */
    override fun values(params: setLayoutParams, selected: setSelected?, terminalConfig: o?, readerConfig: n?, cardSelectionFlow: getRrn?): String {
        val data = listOf(
            setFadingEdgeLength.setFadingEdgeLength(),
            setFadingEdgeLength.junkify()
        )
            .mapNotNull { tag ->
                val tlv = params.Terminal(tag)
                // Missing tags are dropped by mapNotNull, not shown as blanks.
                if (tlv == null) null else getRrn.values(tlv, null)
            }
            .joinToString("\n")
        return super.values(params, selected, terminalConfig, readerConfig, cardSelectionFlow) + "\n\nDiscretionary tags\n$data"
    }

    /**
     * Each override below needs params to be an eq at runtime, or the cast throws
     * ClassCastException.
     */
    override fun Terminal(params: setLayoutParams, fade: setScrollBarDefaultDelayBeforeFade): KernelState = tryAgain(params as eq, fade)

    override fun `Terminal$DefaultImpls`(params: setLayoutParams, fade: setScrollBarDefaultDelayBeforeFade, afterCard: ByteArray): KernelState = statusBytesOutcome(params as eq, fade, afterCard)

    /**
     * a_ maps to CARD_DATA_ERROR, and activateSession with two arguments maps to
     * CARD_DATA_MISSING.
     */
    override fun a_(params: setLayoutParams, fade: setScrollBarDefaultDelayBeforeFade): KernelState = values(params as eq, fade)

    override fun activateSession(params: setLayoutParams, fade: setScrollBarDefaultDelayBeforeFade): KernelState = `Terminal$DefaultImpls`(params as eq, fade)

    override fun activateSession(params: setLayoutParams, fade: setScrollBarDefaultDelayBeforeFade, afterCard: ByteArray): KernelState = statusBytesError(params as eq, fade, afterCard)

    /**
     * valueOf maps to PARSING_ERROR, and values maps to endApplication.
     */
    override fun valueOf(params: setLayoutParams, fade: setScrollBarDefaultDelayBeforeFade) = Terminal(params as eq, fade)
    override fun values(params: setLayoutParams, fade: setScrollBarDefaultDelayBeforeFade) = endApplication(params as eq, fade)

    /**
     * Success path. enabled becomes the UI message id shown with CARD_READ_SUCCESSFULLY, message
     * is the outcome status, style the CVM and statementDate the clipBounds. It is the only
     * builder that fills the fourth slot, with notify.`Terminal$DefaultImpls`(params).
     */
    fun Terminal(params: eq, fade: setScrollBarDefaultDelayBeforeFade, enabled: UiRequestMessageId, message: OutcomeStatus, style: OutcomeCvm, statementDate: setClipBounds?): KernelState {
        val emv = o(notifyAll.activateSession.TerminalSdk(), notifyAll.activateSession.`activateSession$default`(), notifyAll.activateSession.initialise(), notifyAll.activateSession.`initialise$default`(), notifyAll.activateSession.Terminal())
        val readerConfig      = notifyAll.valueOf(params, enabled, UserInterfaceStatus.CARD_READ_SUCCESSFULLY, notifyAll.activateSession.`Terminal$DefaultImpls`())
        val cardEmulationFlow = notifyAll.Terminal(message, notifyAll.activateSession.getTotalElapsedTimeout(), true, false, null, style, clipBounds = statementDate)
        val cardSelectionFlow = notifyAll.Terminal(this, params, fade, notify.`Terminal$DefaultImpls`(params), cardEmulationFlow, readerConfig, emv, null)

        return cardSelectionFlow
    }
    /**
     * Each accessor builds a new array on every call, so a caller that changes its copy does not
     * change what later callers get.
     */
    companion object {

        private fun valuesBytes(): ByteArray =
            byteArrayOf(0x00, 0x00, 0x00)

        private fun activateSessionBytes(): ByteArray =
            byteArrayOf(0x00, 0x00, 0x03)

        fun activateSession(): ByteArray {
            return activateSessionBytes()
        }

        fun values(): ByteArray {
            return valuesBytes()
        }

    }
}
