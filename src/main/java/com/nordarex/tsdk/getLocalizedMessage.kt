/*
 * Builds KernelState results for a range of card-transaction outcomes, and turns such results back
 * into one command object. Each public builder fixes a set of enum values (UI message, UI status,
 * outcome status, CVM, L1/L2/L3 errors) and passes them through a shared private helper. The
 * helper makes three parts: a pinpad part through o, a UI part through notifyAll.valueOf and an
 * outcome through notifyAll.Terminal. The seven-argument values call then joins them with control
 * and setPinText. The override of values goes the other way: it converts each non-null part into a
 * message and appends them in a fixed order. The companion object supplies the byte arrays used as
 * defaults.
 */
package com.nordarex.tsdk

/**
 * Extends notifyAll and overrides its values(control, setPinText, entryInfo, pinpadCommandHandler,
 * pinpadResponseHandler); every other public method returns a KernelState, except the
 * single-argument `Terminal$DefaultImpls`.
 */
class getLocalizedMessage : notifyAll() {
    /**
     * Shared path for the approved, online-request and end-application builders; the UI part
     * always carries CARD_READ_SUCCESSFULLY, and only the L3Error slot of the pinpad part varies
     * per caller.
     */
    private fun valueOf(
        control:setLayoutParams,
        setPinText: setScrollBarDefaultDelayBeforeFade,
        entryState: UiRequestMessageId,
        entryStatus: OutcomeStatus,
        isReadyToReadEnabled: Boolean = true,
        showIndication: OutcomeCvm,
        transactionResult: setClipBounds? = null,
        pinpadLedState: L3Error = notifyAll.activateSession.`initialise$default`()
    ): KernelState {
        // The last argument is the companion's Terminal() array, allocated fresh on each call; the
        // L1 and L2 slots keep the companion defaults.
        val pinpadCommandHandler = o(
            notifyAll.activateSession.TerminalSdk(),
            notifyAll.activateSession.`activateSession$default`(),
            notifyAll.activateSession.initialise(),
            pinpadLedState,
            notifyAll.activateSession.Terminal()
        )
        val pinpadResponseHandler = notifyAll.valueOf(
            control,
            entryState,
            UserInterfaceStatus.CARD_READ_SUCCESSFULLY,
            notifyAll.activateSession.`Terminal$DefaultImpls`()
        )
        // Both boolean flags are fixed to true; transactionResult is non-null only when the caller
        // passes it, which among the shown callers happens only in valueOf(control, setPinText)
        // with SUCCESS.
        val displayHandler = notifyAll.Terminal(
            entryStatus,
            notifyAll.activateSession.getTotalElapsedTimeout(),
            true,
            true,
            null,
            showIndication,
            transactionResult = transactionResult
        )
        // Only ONLINE_REQUEST and DECLINED get a value here; for example END_APPLICATION from
        // `Terminal$DefaultImpls` leaves result null.
        val result = when (entryStatus) {
            OutcomeStatus.ONLINE_REQUEST,
            OutcomeStatus.DECLINED -> notify.`Terminal$DefaultImpls`(control)
            else -> null
        }
        // An empty string means APPROVED on KERNEL_2; for example activateSession with a KERNEL_2
        // control yields "", while the same call with any other kernel, or any non-APPROVED
        // status, yields null.
        val emv = if ((entryStatus == OutcomeStatus.APPROVED) && (control.`Terminal$DefaultImpls`() == KernelIdentifier.KERNEL_2)) {
            ""
        } else {
            null
        }
        // The positional order is control, setPinText, result, outcome, UI part, pinpad part, emv;
        // every builder in this class keeps that order.
        return values(
            control,
            setPinText,
            result,
            displayHandler,
            pinpadResponseHandler,
            pinpadCommandHandler,
            emv
        )
    }

    /**
     * Fills in L3Error.ONLINE_DECLINED as the pinpad LED starting state.
     */
    fun `Terminal$DefaultImpls`(control:setLayoutParams, setPinText:setScrollBarDefaultDelayBeforeFade): KernelState {
        return `Terminal$DefaultImpls`(control, setPinText, L3Error.ONLINE_DECLINED)
    }

    /**
     * Ends the application with NOT_AUTHORISED and no CVM; because the status is END_APPLICATION,
     * the result slot is null.
     */
    fun `Terminal$DefaultImpls`(control:setLayoutParams, setPinText: setScrollBarDefaultDelayBeforeFade,pinpadLedStartingState: L3Error):KernelState {
        return valueOf(
            control = control,
            setPinText = setPinText,
            entryState = UiRequestMessageId.NOT_AUTHORISED,
            entryStatus = OutcomeStatus.END_APPLICATION,
            showIndication = OutcomeCvm.N_A,
            pinpadLedState = pinpadLedStartingState
        )
    }

    /**
     * Online request with online PIN and a SUCCESS transaction result; differs from
     * Terminal(control, setPinText) only in that transactionResult.
     */
    fun valueOf(control:setLayoutParams, setPinText: setScrollBarDefaultDelayBeforeFade): KernelState {
        return valueOf(
            control = control,
            setPinText = setPinText,
            entryState = UiRequestMessageId.APPROVED,
            entryStatus = OutcomeStatus.ONLINE_REQUEST,
            showIndication = OutcomeCvm.ONLINE_PIN,
            transactionResult = setClipBounds.SUCCESS
        )
    }

    /**
     * Same as valueOf(control, setPinText) but with a null transaction result.
     */
    fun Terminal(control:setLayoutParams, setPinText: setScrollBarDefaultDelayBeforeFade):KernelState {
        return valueOf(
            control = control,
            setPinText = setPinText,
            entryState = UiRequestMessageId.APPROVED,
            entryStatus = OutcomeStatus.ONLINE_REQUEST,
            showIndication = OutcomeCvm.ONLINE_PIN
        )
    }

    /**
     * The only shown caller that passes APPROVED, so it is the only route to a non-null emv value.
     */
    fun activateSession(control:setLayoutParams, setPinText: setScrollBarDefaultDelayBeforeFade):KernelState {
        return valueOf(
            control = control,
            setPinText = setPinText,
            entryState = UiRequestMessageId.APPROVED,
            entryStatus = OutcomeStatus.APPROVED,
            showIndication = OutcomeCvm.N_A
        )
    }

    /**
     * Returns the UI part alone, asking to present the card with READY_TO_READ, without wrapping
     * it in a KernelState.
     */
    fun `Terminal$DefaultImpls`(control: setLayoutParams): n {
        return notifyAll.valueOf(
            control,
            UiRequestMessageId.PRESENT_CARD,
            UserInterfaceStatus.READY_TO_READ,
            notifyAll.activateSession.`Terminal$DefaultImpls`()
        )
    }

    /**
     * Takes setOutlineAmbientShadowColor where the other builders take setLayoutParams, and
     * records L2Error.TERMINAL_DATA_ERROR in the pinpad part.
     */
    fun Terminal(control: setOutlineAmbientShadowColor, setPinText: setScrollBarDefaultDelayBeforeFade): KernelState {
        val pinpadCommandHandler = o(
            notifyAll.activateSession.TerminalSdk(),
            notifyAll.activateSession.`activateSession$default`(),
            L2Error.TERMINAL_DATA_ERROR,
            notifyAll.activateSession.`initialise$default`(),
            notifyAll.activateSession.Terminal()
        )
        // Passes the companion's Terminal() array as the last argument, where the other builders
        // pass `Terminal$DefaultImpls`().
        val pinpadResponseHandler = notifyAll.valueOf(
            control,
            UiRequestMessageId.ERROR_OTHER_CARD,
            UserInterfaceStatus.PROCESSING_ERROR,
            activateSession.Terminal()
        )
        // The outcome ends the application with start N_A and the flag set to true; the result and
        // emv slots are null.
        return values(
            control,
            setPinText,
            null,
            notifyAll.Terminal(OutcomeStatus.END_APPLICATION, OutcomeStart.N_A, true, null, null, null),
            pinpadResponseHandler,
            pinpadCommandHandler,
            null
        )
    }

    /**
     * Puts UiRequestMessageId.N_A in the first pinpad slot and L3Error.STOP in the L3 slot; the UI
     * part comes from companion defaults.
     */
    fun values(control:setLayoutParams, setPinText: setScrollBarDefaultDelayBeforeFade):KernelState {
        val pinpadCommandHandler = o(
            UiRequestMessageId.N_A,
            notifyAll.activateSession.`activateSession$default`(),
            notifyAll.activateSession.initialise(),
            L3Error.STOP,
            notifyAll.activateSession.Terminal()
        )
        val pinpadResponseHandler = notifyAll.valueOf(
            control,
            notifyAll.activateSession.values(),
            notifyAll.activateSession.createTerminal(),
            notifyAll.activateSession.`Terminal$DefaultImpls`()
        )
        return values(
            control,
            setPinText,
            null,
            notifyAll.Terminal(OutcomeStatus.END_APPLICATION, OutcomeStart.N_A, true, null, null, null),
            pinpadResponseHandler,
            pinpadCommandHandler,
            null
        )
    }

    /**
     * Passes ERROR_OTHER_CARD as both the UI message and the pinpad source, with NOT_READY status
     * and STOP as the L3 error.
     */
    fun `activateSession$default`(control:setLayoutParams, setPinText: setScrollBarDefaultDelayBeforeFade):KernelState {
        return values(
            control,
            setPinText,
            OutcomeStatus.END_APPLICATION,
            UiRequestMessageId.ERROR_OTHER_CARD,
            UiRequestMessageId.ERROR_OTHER_CARD,
            UserInterfaceStatus.NOT_READY,
            pgk = L3Error.STOP,
            keySlotIndex = notifyAll.activateSession.Terminal(),
            clearPreviousEntry = true
        )
    }

    fun createTerminal(control:setLayoutParams, setPinText: setScrollBarDefaultDelayBeforeFade):KernelState {
        // Its return value is not used; the KernelState returned below does not include it.
        notifyAll.`Terminal$DefaultImpls`(
            control,
            setPinText,
            UiRequestMessageId.SEE_PHONE,
            UserInterfaceStatus.PROCESSING_ERROR,
            activateSession.values(),
            null
        )
        val pinpadResponseHandler = notifyAll.valueOf(
            control,
            UiRequestMessageId.PRESENT_CARD_AGAIN,
            UserInterfaceStatus.PROCESSING_ERROR,
            notifyAll.activateSession.`Terminal$DefaultImpls`()
        )
        // Unlike the other builders, the pinpad slot is null, and the outcome uses start B.
        return values(
            control,
            setPinText,
            null,
            notifyAll.Terminal(OutcomeStatus.END_APPLICATION, OutcomeStart.B, true, null, null, null),
            pinpadResponseHandler,
            null,
            null
        )
    }

    /**
     * The caller's L2Error goes into the pinpad part; the outcome is SELECT_NEXT with start C and
     * a null flag.
     */
    fun valueOf(control:setLayoutParams, setPinText: setScrollBarDefaultDelayBeforeFade, transactionCount: L2Error):KernelState {
        val pinpadCommandHandler = o(
            notifyAll.activateSession.TerminalSdk(),
            notifyAll.activateSession.`activateSession$default`(),
            transactionCount,
            notifyAll.activateSession.`initialise$default`(),
            notifyAll.activateSession.Terminal()
        )
        val pinpadResponseHandler = notifyAll.valueOf(
            control,
            notifyAll.activateSession.values(),
            notifyAll.activateSession.createTerminal(),
            notifyAll.activateSession.`Terminal$DefaultImpls`()
        )
        // SELECT_NEXT makes this the only shown builder whose outcome moves on to another
        // selection instead of ending.
        return values(
            control,
            setPinText,
            null,
            notifyAll.Terminal(OutcomeStatus.SELECT_NEXT, OutcomeStart.C, null, null, null, null),
            pinpadResponseHandler,
            pinpadCommandHandler,
            null
        )
    }

    /**
     * Records L1Error.TIME_OUT_ERROR in the L1 slot and leaves the other error slots at companion
     * defaults.
     */
    fun TerminalSdk(control:setLayoutParams, setPinText: setScrollBarDefaultDelayBeforeFade):KernelState {
        val pinpadCommandHandler = o(
            notifyAll.activateSession.TerminalSdk(),
            L1Error.TIME_OUT_ERROR,
            notifyAll.activateSession.initialise(),
            notifyAll.activateSession.`initialise$default`(),
            notifyAll.activateSession.Terminal()
        )
        val pinpadResponseHandler = notifyAll.valueOf(
            control,
            notifyAll.activateSession.values(),
            notifyAll.activateSession.createTerminal(),
            notifyAll.activateSession.`Terminal$DefaultImpls`()
        )
        return values(
            control,
            setPinText,
            null,
            notifyAll.Terminal(OutcomeStatus.END_APPLICATION, OutcomeStart.N_A, true, null, null, null),
            pinpadResponseHandler,
            pinpadCommandHandler,
            null
        )
    }

    /**
     * This is common functionality for building {@link KernelState} object
     *
     **/
    private fun values(
        control:setLayoutParams,
        setPinText: setScrollBarDefaultDelayBeforeFade,
        entryStatus: OutcomeStatus,
        entryState: UiRequestMessageId,
        source: UiRequestMessageId,
        ledState: UserInterfaceStatus,
        command: L1Error = notifyAll.activateSession.`activateSession$default`(),
        symmetricKey: L2Error = notifyAll.activateSession.initialise(),
        pgk: L3Error = notifyAll.activateSession.`initialise$default`(),
        keySlotIndex: ByteArray?,
        clearPreviousEntry:Boolean?
    ): KernelState{
        // A null keySlotIndex falls back to a fresh companion Terminal() array.
        val pinpadCommandHandler = o(
            source,
            command,
            symmetricKey,
            pgk,
            keySlotIndex ?: notifyAll.activateSession.Terminal()
        )
        val pinpadResponseHandler = notifyAll.valueOf(
            control,
            entryState,
            ledState,
            notifyAll.activateSession.`Terminal$DefaultImpls`()
        )
        // The outcome start is always N_A here; clearPreviousEntry is passed through unchanged,
        // null included.
        return values(
            control,
            setPinText,
            null,
            notifyAll.Terminal(entryStatus, OutcomeStart.N_A, clearPreviousEntry, null, null, null),
            pinpadResponseHandler,
            pinpadCommandHandler,
            null
        )

    }

    /**
     * Builds a TRY_AGAIN outcome with start B, using the seven-argument `Terminal$DefaultImpls`
     * overload so that the optional dataTemplates bytes are carried along.
     */
    private fun values(
        control:setLayoutParams,
        setPinText: setScrollBarDefaultDelayBeforeFade,
        command: L1Error = notifyAll.activateSession.`activateSession$default`(),
        dataTemplates : ByteArray? = null
    ): KernelState{
        val pinpadCommandHandler = o(
            UiRequestMessageId.N_A,
            command,
            notifyAll.activateSession.initialise(),
            notifyAll.activateSession.`initialise$default`(),
            notifyAll.activateSession.Terminal()
        )
        val pinpadResponseHandler = notifyAll.valueOf(
            control,
            UiRequestMessageId.PRESENT_CARD_AGAIN,
            UserInterfaceStatus.READY_TO_READ,
            notifyAll.activateSession.`Terminal$DefaultImpls`()
        )
        return values(
            control,
            setPinText,
            null,
            notifyAll.`Terminal$DefaultImpls`(OutcomeStatus.TRY_AGAIN, OutcomeStart.B, true, null, null, null, dataTemplates),
            pinpadResponseHandler,
            pinpadCommandHandler,
            null
        )
    }

    /**
     * Each optional part is converted only when it is non-null. The results are appended to
     * commandData in this order: pinpad, entry info, pin text. The method returns an empty string
     * in every case.
     */
    override fun values(
        control: setLayoutParams,
        setPinText: setSelected?,
        entryInfo: o?,
        pinpadCommandHandler: n?,
        pinpadResponseHandler: getRrn?
    ): String {

        var pinpadCommandData: setTooltipText? = null
        pinpadCommandHandler?.let {
            pinpadCommandData = `Terminal$DefaultImpls`(it)
        }

        var entryInfoData: setTextAlignment? = null
        entryInfo?.let {
            entryInfoData = `Terminal$DefaultImpls`(it)
        }

        var pinTextData: setTextDirection? = null
        setPinText?.let {
            pinTextData = `Terminal$DefaultImpls`(it)
        }

        // commandData comes from the private values(message) below, so its byte buffer is sized
        // from the message's own length.
        val commandData = values(setFadingEdgeLength.setEnabled())
        pinpadCommandData?.let {
            commandData.`Terminal$DefaultImpls`(it)
        }
        entryInfoData?.let {
            commandData.`Terminal$DefaultImpls`(it)
        }
        pinTextData?.let {
            commandData.`Terminal$DefaultImpls`(it)
        }

        // Called for KERNEL_2 and then for OTHER on every call, whichever parts were present.
        setOnContextClickListener.Terminal(KernelIdentifier.KERNEL_2)
        setOnContextClickListener.Terminal(KernelIdentifier.OTHER)
        return ""
    }

    /**
     * Copies the pin-text fields into the message inside the apply block. A null CVM becomes
     * OutcomeCvm.N_A, the two boolean fields are fixed to false and true, and both padding fields
     * are N_A.
     */
    private fun `Terminal$DefaultImpls`(setPinText: setSelected): setTextDirection {
        return setTextDirection(values(setFadingEdgeLength.setContextClickable())).apply {
            `Terminal$DefaultImpls`(object : Function1<setOverScrollMode, Unit> {
                override fun invoke(message: setOverScrollMode) {
                    valueOf(message)
                }

                fun valueOf(message: setOverScrollMode) {
                    message.`Terminal$DefaultImpls`(setPinText.valueOf())
                    message.values(setPinText.activateSession())
                    message.activateSession(setPinText.createTerminal() ?: OutcomeCvm.N_A)
                    message.valueOf(setPinText.Terminal())
                    message.Terminal(setPinText.values())
                    message.activateSession(false)
                    message.values(true)
                    message.activateSession(setPinText.TerminalSdk())
                    message.activateSession(setPadding.N_A)
                    message.valueOf(setPaddingRelative.N_A)
                }
            })
        }
    }

    private fun `Terminal$DefaultImpls`(pinpadCommandHandler: n): setTooltipText {
        // Read once, before the lambda, so that the lambda only has to check for null.
        val pgk = pinpadCommandHandler.`Terminal$DefaultImpls`()
        // Copied into a zero-filled 8-byte buffer
        val date: ByteArray? = pinpadCommandHandler.initialise()?.let { date ->
            ByteArray(8).apply {
                // A source longer than 8 bytes makes arraycopy throw IndexOutOfBoundsException; a
                // shorter one is left-aligned, so 3 bytes fill indices 0–2 and 3–7 stay zero.
                System.arraycopy(date, 0, this, 0, date.size)
            }
        }
        return setTooltipText(values(setFadingEdgeLength.setClipToOutline())).apply {
            `Terminal$DefaultImpls`(object : Function1<setTransitionName, Unit> {
                override fun invoke(message: setTransitionName) {
                    `Terminal$DefaultImpls`(message)
                }

                fun `Terminal$DefaultImpls`(message: setTransitionName) {
                    message.Terminal(pinpadCommandHandler.values())
                    message.valueOf(pinpadCommandHandler.activateSession())
                    message.`Terminal$DefaultImpls`(pinpadCommandHandler.valueOf())
                    // The optional fields pgk, date and createTerminal() are set only when
                    // non-null; the other fields are always written.
                    pgk?.let { message.values(it) }
                    date?.let { message.activateSession(it) }
                    message.`Terminal$DefaultImpls`(pinpadCommandHandler.Terminal())
                    pinpadCommandHandler.createTerminal()?.let {
                        message.valueOf(it)
                    }
                }
            })
        }
    }

    /**
     * Copies the five entry-info fields into the message; none of them is checked for null here.
     */
    private fun `Terminal$DefaultImpls`(entryInfo: o): setTextAlignment {
        return setTextAlignment(values(setFadingEdgeLength.setVisibility())).apply {
            `Terminal$DefaultImpls`(object : Function1<setOnSystemUiVisibilityChangeListener, Unit> {
                override fun invoke(message: setOnSystemUiVisibilityChangeListener) {
                    values(message)
                }

                fun values(message: setOnSystemUiVisibilityChangeListener) {
                    message.values(entryInfo.Terminal())
                    message.valueOf(entryInfo.`Terminal$DefaultImpls`())
                    message.values(entryInfo.activateSession())
                    message.values(entryInfo.values())
                    message.`Terminal$DefaultImpls`(entryInfo.valueOf())
                }
            })
        }
    }

    /**
     * maxOf clamps a negative length to 0, so a reported length of -3 gives an empty array instead
     * of a NegativeArraySizeException.
     */
    private fun values(message: setVerticalScrollbarTrackDrawable): getRrn {
        return getRrn.values.Terminal(
            message.activateSession(),
            ByteArray(maxOf(message.valueOf().values(), 0)),
            KernelIdentifier.KERNEL_2
        )
    }

    /**
     * Each function builds a new array on every call, so a caller that changes the returned bytes
     * does not affect later defaults.
     */
    companion object activateSession {

        fun Terminal(): ByteArray = activateSession()

        fun values(): ByteArray = valueOf()

        private fun activateSession(): ByteArray = byteArrayOf(0, 0, 0)
        private fun valueOf(): ByteArray = byteArrayOf(0, 0, 10)
    }


}
