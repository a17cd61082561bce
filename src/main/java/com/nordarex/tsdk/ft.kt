/*
 * Turns the kernel's error and completion events into KernelState results. Each interface override
 * casts its params to fm and passes them to a private handler. That handler fixes the outcome
 * status, the start point, the UI message and the error code. Most handlers go through cardError
 * and buildOutcome, which build an outcome record with o and a display request with
 * notifyAll.valueOf, then wrap both with notifyAll.Terminal. The class has no fields, so its
 * handlers can be called in any order, and the companion supplies the three-byte arrays used by
 * the display calls.
 */
package com.nordarex.tsdk

internal class ft : notifyAll(), getDeclaringClass, wait {

    override fun activateSession(
        params: setLayoutParams,
        fade: setScrollBarDefaultDelayBeforeFade,
    ): KernelState {
        // The cast throws ClassCastException when params is any setLayoutParams that is not an fm,
        // and every override here uses the same cast.
        return cardDataMissing(params as fm, fade)
    }

    override fun valueOf(
        params: setLayoutParams,
        fade: setScrollBarDefaultDelayBeforeFade,
    ): KernelState {
        return parsingError(params as fm, fade)
    }

    override fun Terminal(
        params: setLayoutParams,
        fade: setScrollBarDefaultDelayBeforeFade,
    ): KernelState {
        return tryAgain(params as fm, fade)
    }

    override fun a_(params: setLayoutParams, fade: setScrollBarDefaultDelayBeforeFade): KernelState {
        return cardDataError(params as fm, fade)
    }

    override fun values(
        params: setLayoutParams,
        fade: setScrollBarDefaultDelayBeforeFade,
    ): KernelState {
        return endApplication(params as fm, fade)
    }

    /**
     * This overload adds statusBytes to the two-argument activateSession, and the bytes reach the
     * outcome unchanged as its fifth value through statusBytesError.
     */
    override fun activateSession(
        params: setLayoutParams,
        fade: setScrollBarDefaultDelayBeforeFade,
        statusBytes: ByteArray,
    ): KernelState {
        return statusBytesError(params as fm, fade, statusBytes)
    }

    /**
     * Also tagged STATUS_BYTES, but unlike the overload above it reports SELECT_NEXT starting at C
     * rather than ending the application.
     */
    override fun `Terminal$DefaultImpls`(
        params: setLayoutParams,
        fade: setScrollBarDefaultDelayBeforeFade,
        statusBytes: ByteArray,
    ): KernelState {
        return selectNext(params as fm, fade, statusBytes)
    }

    /**
     * Builds the success-path state after a card read: the display shows message with
     * CARD_READ_SUCCESSFULLY, the outcome carries the caller's status and cvm style, and
     * notify.`Terminal$DefaultImpls`(terminal) fills the argument that every error path leaves
     * null; fu calls this for ONLINE_REQUEST and DECLINED.
     */
    fun activateSession(
        terminal: fm,
        fade: setScrollBarDefaultDelayBeforeFade,
        message: UiRequestMessageId,
        status: OutcomeStatus,
        style: OutcomeCvm,
    ): KernelState {
        val outcome = o(
            notifyAll.activateSession.TerminalSdk(),
            notifyAll.activateSession.`activateSession$default`(),
            notifyAll.activateSession.initialise(),
            notifyAll.activateSession.`initialise$default`(),
            notifyAll.activateSession.Terminal(),
        )
        val display = notifyAll.valueOf(
            terminal, message, UserInterfaceStatus.CARD_READ_SUCCESSFULLY, Terminal.`Terminal$DefaultImpls`()
        )
        val selected = notifyAll.Terminal(
            status, notifyAll.activateSession.getTotalElapsedTimeout(), true, false, null, style
        )
        return notifyAll.Terminal(
            this, terminal, fade, notify.`Terminal$DefaultImpls`(terminal), selected, display, outcome, null
        )
    }

    /**
     * Sends a CLEAR_DISPLAY request using the companion's 0,0,3 array rather than the 0,0,0 array
     * used by the other display requests, and returns no state.
     */
    fun `Terminal$DefaultImpls`(
        terminal: fm,
        fade: setScrollBarDefaultDelayBeforeFade,
    ) {
        notifyAll.`Terminal$DefaultImpls`(
            terminal, fade, UiRequestMessageId.CLEAR_DISPLAY,
            UserInterfaceStatus.CARD_READ_SUCCESSFULLY, Terminal.Terminal(), null
        )
    }

    /**
     * Time-out case: records L1Error.TIME_OUT_ERROR, asks for the card again with READY_TO_READ,
     * and reports TRY_AGAIN restarting at OutcomeStart.B.
     */
    private fun tryAgain(
        terminal: fm,
        fade: setScrollBarDefaultDelayBeforeFade,
    ): KernelState {
        val outcome = o(
            notifyAll.activateSession.values(),
            L1Error.TIME_OUT_ERROR,
            notifyAll.activateSession.initialise(),
            notifyAll.activateSession.`initialise$default`(),
            notifyAll.activateSession.Terminal(),
        )
        val display = notifyAll.valueOf(
            terminal, UiRequestMessageId.PRESENT_CARD_AGAIN, UserInterfaceStatus.READY_TO_READ,
            Terminal.`Terminal$DefaultImpls`()
        )
        return notifyAll.Terminal(
            this, terminal, fade, null,
            notifyAll.Terminal(OutcomeStatus.TRY_AGAIN, OutcomeStart.B, true, null, null, null),
            display, outcome, null
        )
    }

    /**
     * Shared builder for the L2 error paths: message is used both as the outcome's first value and
     * as the display text, and statusBytes goes into the outcome unchanged; callers with no real
     * status bytes pass notifyAll.activateSession.Terminal() in that slot.
     */
    private fun buildOutcome(
        message: UiRequestMessageId,
        status: OutcomeStatus,
        terminal: fm,
        fade: setScrollBarDefaultDelayBeforeFade,
        type: UserInterfaceStatus,
        drawable: OutcomeStart,
        statusBytes: ByteArray,
        reason: L2Error,
    ): KernelState {
        val outcome = o(
            message,
            notifyAll.activateSession.`activateSession$default`(),
            reason,
            notifyAll.activateSession.`initialise$default`(),
            statusBytes,
        )
        val display = notifyAll.valueOf(terminal, message, type, Terminal.`Terminal$DefaultImpls`())
        return notifyAll.Terminal(
            this, terminal, fade, null,
            notifyAll.Terminal(status, drawable, true, null, null, null),
            display, outcome, null
        )
    }

    /**
     * The only handler that sends no display request, passing null, and it reports L3Error.STOP
     * with OutcomeStart.N_A.
     */
    private fun endApplication(
        terminal: fm,
        fade: setScrollBarDefaultDelayBeforeFade,
    ): KernelState {
        val outcome = o(
            UiRequestMessageId.N_A,
            notifyAll.activateSession.`activateSession$default`(),
            notifyAll.activateSession.initialise(),
            L3Error.STOP,
            notifyAll.activateSession.Terminal(),
        )
        return notifyAll.Terminal(
            this, terminal, fade, null,
            notifyAll.Terminal(OutcomeStatus.END_APPLICATION, OutcomeStart.N_A, true, null, null, null),
            null, outcome, null
        )
    }

    private fun cardDataError(
        terminal: fm,
        fade: setScrollBarDefaultDelayBeforeFade,
    ): KernelState {
        return cardError(terminal, fade, UserInterfaceStatus.NOT_READY, L2Error.CARD_DATA_ERROR)
    }

    private fun selectNext(
        terminal: fm,
        fade: setScrollBarDefaultDelayBeforeFade,
        statusBytes: ByteArray,
    ): KernelState {
        // Uses the same builder as statusBytesError, but takes its message and UI status from
        // notifyAll.activateSession instead of fixed constants.
        return buildOutcome(
            notifyAll.activateSession.values(), OutcomeStatus.SELECT_NEXT, terminal, fade,
            notifyAll.activateSession.createTerminal(), OutcomeStart.C, statusBytes,
            L2Error.STATUS_BYTES
        )
    }

    /**
     * Always uses ERROR_OTHER_CARD with END_APPLICATION, so CARD_DATA_ERROR, CARD_DATA_MISSING and
     * PARSING_ERROR end up differing only in the L2Error and UI status their callers give, which
     * is NOT_READY for all three.
     */
    private fun cardError(
        terminal: fm,
        fade: setScrollBarDefaultDelayBeforeFade,
        type: UserInterfaceStatus,
        reason: L2Error,
    ): KernelState {
        return buildOutcome(
            UiRequestMessageId.ERROR_OTHER_CARD, OutcomeStatus.END_APPLICATION, terminal, fade, type,
            notifyAll.activateSession.getTotalElapsedTimeout(), notifyAll.activateSession.Terminal(), reason
        )
    }

    private fun cardDataMissing(
        terminal: fm,
        fade: setScrollBarDefaultDelayBeforeFade,
    ): KernelState {
        return cardError(terminal, fade, UserInterfaceStatus.NOT_READY, L2Error.CARD_DATA_MISSING)
    }

    private fun statusBytesError(
        terminal: fm,
        fade: setScrollBarDefaultDelayBeforeFade,
        statusBytes: ByteArray,
    ): KernelState {
        return buildOutcome(
            UiRequestMessageId.ERROR_OTHER_CARD, OutcomeStatus.END_APPLICATION, terminal, fade, UserInterfaceStatus.NOT_READY,
            notifyAll.activateSession.getTotalElapsedTimeout(), statusBytes, L2Error.STATUS_BYTES
        )
    }

    private fun parsingError(
        terminal: fm,
        fade: setScrollBarDefaultDelayBeforeFade,
    ): KernelState {
        return cardError(terminal, fade, UserInterfaceStatus.NOT_READY, L2Error.PARSING_ERROR)
    }

    /**
     * Each function returns a newly built array, so a caller that changes the bytes does not
     * affect later calls.
     */
    companion object Terminal {

        fun Terminal(): ByteArray {
            return clearDisplayBytes()
        }

        fun `Terminal$DefaultImpls`(): ByteArray {
            return defaultBytes()
        }

        private fun defaultBytes(): ByteArray {
            return byteArrayOf(0, 0, 0)
        }

        private fun clearDisplayBytes(): ByteArray {
            return byteArrayOf(0, 0, 3)
        }
    }
}
