/*
 * Runs one kernel step and returns the next KernelState. When valueOf().values() holds, the reply
 * from tsdkConfig is taken. An RA reply whose activateSession() is true has its payload stored in
 * the session, is checked for the first tag and the reader flags, and then either requests a
 * record or ends as NOT_READY with an L2Error. Other RA replies are routed by status word. When
 * the session has no entry under the startTransaction tag, control passes to fallbackTransaction
 * with the data exchange reset to NONE.
 */
package com.nordarex.tsdk

internal class cs(
    context: ch,
    pad: setScrollBarDefaultDelayBeforeFade,
    results: cq,
    private val tsdkConfig: getId,
    tracker: t,
    qualifier: getValueQualifier,
    session: setContentCaptureSession
) : co(context, pad, results) {

    /**
     * Built from the same collaborators as this class and used only by continueWithRecords, when
     * the session holds no entry under the startTransaction tag.
     */
    private val fallbackTransaction = cn(context, pad, results, tracker, qualifier, session)

    override suspend fun `Terminal$DefaultImpls`(): KernelState {
        if (valueOf().values()) {
            val response = tsdkConfig.valueOf()
            return when (response.Terminal()) {
                TransactionParameters.RA -> handleResponse(response)
                TransactionParameters.L1RSP -> handleL1Response()
            }
        }

        // Without a pending reply, any step result other than STOP throws getStackTrace with code
        // 1 and the result's name in the message.
        val stepResult = valueOf().`Terminal$DefaultImpls`()
        return when (stepResult.values()) {
            setForeground.STOP -> onStop()
            else -> throw getStackTrace(1, stepResult.values().toString())
        }
    }

    private fun handleL1Response(): KernelState {
        return values().`Terminal$DefaultImpls`(activateSession(), valueOf())
    }

    private fun handleResponse(response: getNumericCode): KernelState {
        val data = response.initialise()
        // When activateSession() is false the payload is never parsed; only the status word from
        // valueOf() picks the next state.
        if (!response.activateSession()) return handleStatusWord(response.valueOf())

        val result = if (!storeResponseData(data)) {
            notReady(L2Error.PARSING_ERROR)
        } else if (activateSession().TerminalSdk(setFadingEdgeLength.getPrivateKeyMemento().activateSession())) {
            notReady(L2Error.CARD_DATA_MISSING)
        } else {
            val reader: setMinimumWidth<setChildDivider> = setEmptyView(activateSession())
            // Records are read only when the first reader flag is false and the second is true;
            // every other combination reports MAGSTRIPE_NOT_SUPPORTED.
            if (!reader.`TerminalSdk$Configuration`().TerminalSdk() &&
                reader.`TerminalSdk$Configuration`().`activateSession$default`()
            ) {
                continueWithRecords()
            } else {
                notReady(L2Error.MAGSTRIPE_NOT_SUPPORTED)
            }
        }

        // values().Terminal(valueOf()) runs for every outcome except the read record wait, that
        // is, whenever no read record command was sent.
        if (result != KernelState.WAITING_FOR_EMV_READ_RECORD_RESPONSE) {
            values().Terminal(valueOf())
        }
        return result
    }

    /**
     * Template 77 responses are parsed by the session; template 80 responses have their two
     * values stored under their tags when the session still lacks them.
     */
    private fun storeResponseData(response: ByteArray): Boolean {
        // An empty array fails both checks and returns false, which handleResponse reports as
        // PARSING_ERROR.
        if (response.isNotEmpty() && response[0] == 0x77.toByte()) {
            return activateSession().valueOf(response, null)
        }

        // Example: a 10 byte reply passes, since 10 >= 6 and (10 - 2) % 4 == 0, while an 8 byte
        // reply fails with a remainder of 2. If either tag is already in the session this branch
        // is skipped, and the reply counts as a parsing failure.
        if (response.isNotEmpty() && response[0] == 0x80.toByte() &&
            response.size >= 6 && (response.size - 2) % 4 == 0 &&
            activateSession().TerminalSdk(setFadingEdgeLength.getPrivateKeyMemento().activateSession()) &&
            activateSession().TerminalSdk(setFadingEdgeLength.startTransaction().activateSession())
        ) {
            val template = Iso4217Currency(response)

            val firstTag = setFadingEdgeLength.getPrivateKeyMemento().activateSession()
            val firstValue = template.Terminal()
                .activateSession(setFadingEdgeLength.getPrivateKeyMemento().activateSession())?.valueOf()
            // The looked-up value may be null; it is stored as it is under the first tag, and the
            // second tag is handled the same way.
            activateSession().`Terminal$DefaultImpls`(getRrn.values.Terminal(firstTag, firstValue))

            val secondTag = setFadingEdgeLength.startTransaction().activateSession()
            val secondValue = template.Terminal()
                .activateSession(setFadingEdgeLength.startTransaction().activateSession())?.valueOf()
            activateSession().`Terminal$DefaultImpls`(getRrn.values.Terminal(secondTag, secondValue))

            return true
        }

        return false
    }

    private fun handleStatusWord(data: ByteArray): KernelState {
        val reader: setMinimumWidth<setChildDivider> = setEmptyView(activateSession())
        // SW_6984 and SW_6986 get their own handling only when the reader's second flag is set;
        // otherwise they fall to reportStatusWord, while SW_6985 matches whatever the flags.
        return when {
            setOnTouchListener.`Terminal$DefaultImpls`(
                data,
                StatusWord.SW_6984
            ) && reader.`TerminalSdk$Configuration`().`activateSession$default`() -> reportSw6984(data)
            setOnTouchListener.`Terminal$DefaultImpls`(
                data,
                StatusWord.SW_6985
            ) -> reportStatusBytes(data)
            setOnTouchListener.`Terminal$DefaultImpls`(
                data,
                StatusWord.SW_6986
            ) && reader.`TerminalSdk$Configuration`().`activateSession$default`() -> reportSw6986(data)
            else -> reportStatusWord(data)
        }
    }

    private fun reportStatusWord(data: ByteArray): KernelState {
        val statusWord = StatusWord.values.values(data)?.bytes()
        return values().activateSession(activateSession(), valueOf(), statusWord)
    }

    private fun reportSw6986(data: ByteArray): KernelState {
        // The !! relies on handleStatusWord having just matched SW_6986 against these same bytes.
        val statusWord = StatusWord.values.values(data)!!
        return values().Terminal(activateSession(), valueOf(), statusWord.bytes())
    }

    private fun reportStatusBytes(data: ByteArray): KernelState {
        val statusWord = StatusWord.values.values(data)!!
        return values().Terminal(activateSession(), valueOf(), L2Error.STATUS_BYTES, statusWord.bytes())
    }

    private fun reportSw6984(data: ByteArray): KernelState {
        // Forwards the same arguments as reportStatusWord, so SW_6984 ends the same way as an
        // unlisted status word.
        val statusWord = StatusWord.values.values(data)?.bytes()
        return values().activateSession(activateSession(), valueOf(), statusWord)
    }

    private fun onStop(): KernelState {
        return values().Terminal(activateSession(), valueOf())
    }

    private fun continueWithRecords(): KernelState {
        val entry = activateSession().Terminal(
            setFadingEdgeLength.startTransaction()
        ) ?: run {
            // The data exchange is cleared to NONE before control passes to the fallback, so no
            // read record is left expected.
            activateSession().activateSession(DataExchangeCommand.NONE)
            return fallbackTransaction.Terminal()
        }

        // Both values go to TransactionType together with the configuration; when the
        // configuration is null that call is skipped, but the read record is still requested.
        val entries = listOf(entry.activateSession().valueOf().values(), entry.valueOf())
        val configuration =
            activateSession().`activateSession$default`()?.`TerminalSdk$Configuration`() as setAnimationCacheEnabled?
        if (configuration != null) {
            TransactionType.activateSession(configuration, setImportantForContentCapture.values(entries), null)
        }

        return requestReadRecord()
    }

    /**
     * Sends the read record command and waits for the card's response.
     */
    private fun requestReadRecord(): KernelState {
        // A null result ends the step as CARD_DATA_ERROR before any command is sent.
        activateSession().`activateSession$default`() ?: return notReady(L2Error.CARD_DATA_ERROR)

        tsdkConfig.activateSession(readRecordCommand())

        // Set only after the command has been handed to tsdkConfig, so when readRecordCommand
        // throws, the exchange is never marked READ_RECORD.
        activateSession().activateSession(DataExchangeCommand.READ_RECORD)

        return KernelState.WAITING_FOR_EMV_READ_RECORD_RESPONSE
    }

    private fun readRecordCommand(): UiMessageCallbackKt {
        val configuration =
            activateSession().`activateSession$default`()?.`TerminalSdk$Configuration`() as setAnimationCacheEnabled?
        val record = configuration?.initialise()?.firstOrNull() ?: throw getStackTrace(45)

        return UiMessageCallbackKt(record.Terminal(), record.valueOf())
    }

    /**
     * PARSING_ERROR, CARD_DATA_MISSING, MAGSTRIPE_NOT_SUPPORTED and CARD_DATA_ERROR all come
     * through here, each paired with UserInterfaceStatus.NOT_READY.
     */
    private fun notReady(cdSwResult: L2Error) =
        cq.valueOf(
            values(),
            activateSession(),
            valueOf(),
            UserInterfaceStatus.NOT_READY,
            cdSwResult
        )
}
