/*
 * Turns terminal outcomes into Reply objects, and renders a text description of a request that
 * lists its discretionary tags. Each override taking a Request casts it to TransactionRequest,
 * which throws ClassCastException for any other type, and hands off to a builder. Most builders
 * follow the same path: an Options set, a UI request from BaseProcessor.valueOf and an outcome
 * from BaseProcessor.terminal(status, drawable, ...) all go into BaseProcessor.terminal(this,
 * transaction, listener, ...). The three-byte arrays passed with UI requests come from the
 * companion, which makes a new array on each call.
 */
package com.nordarex.tsdk

/**
 * Builds the replies for this processor's outcomes: each one combines an outcome parameter set with optional
 * UI request and error data.
 */
internal class TerminalRequestProcessor : BaseProcessor(), Processor, Sink {

    /**
     * Produces the timeout outcome, which is the only reply here built with
     * BackgroundTintBlendMode.TIME_OUT_ERROR.
     */
    override fun terminal(request: Request, listener: Listener): Reply =
        timeout(request as TransactionRequest, listener)

    /**
     * Passes the card's status bytes through to the SELECT_NEXT reply, where they end up in the
     * Options.
     */
    override fun terminalDefaultImpls(request: Request, listener: Listener, statusBytes: ByteArray): Reply =
        selectNext(request as TransactionRequest, listener, statusBytes)

    override fun aUnderscore(request: Request, listener: Listener): Reply =
        cardDataError(request as TransactionRequest, listener)

    override fun activateSession(request: Request, listener: Listener): Reply =
        terminal(request as TransactionRequest, listener)

    override fun activateSession(request: Request, listener: Listener, statusBytes: ByteArray): Reply =
        statusBytesError(request as TransactionRequest, listener, statusBytes)

    override fun valueOf(request: Request, listener: Listener): Reply =
        parsingError(request as TransactionRequest, listener)

    override fun values(request: Request, listener: Listener): Reply =
        stop(request as TransactionRequest, listener)

    /**
     * This is the only builder that passes TxnInProgerss.readyToUpdate(transaction) as the fourth
     * argument; every other builder passes null there. The caller picks the UI message, the
     * outcome status and the style, and the UI flag is fixed at CARD_READ_SUCCESSFULLY.
     */
    fun valueOf(
        transaction: TransactionRequest,
        listener: Listener,
        message: Enabled,
        status: EndSuppressed,
        style: ScrollBarStyle,
    ): Reply {
        // All five Options values are BaseProcessor defaults, so no error is recorded for this
        // outcome.
        val options = Options(
            BaseProcessor.terminalSdk(),
            BaseProcessor.activateSessionDefault(),
            BaseProcessor.initialise(),
            BaseProcessor.initialiseDefault(),
            BaseProcessor.terminal(),
        )
        val notify = BaseProcessor.valueOf(
            transaction,
            message,
            FormatDownloadFlag.CARD_READ_SUCCESSFULLY,
            BaseProcessor.terminalDefaultImpls(),
        )
        // Status and style go in the first and sixth positions, with true and false in the third
        // and fourth. The error builders instead pass true followed by three nulls.
        val selected = BaseProcessor.terminal(
            status,
            BaseProcessor.getTotalElapsedTimeout(),
            true,
            false,
            null,
            style,
        )

        return BaseProcessor.terminal(
            this,
            transaction,
            listener,
            TxnInProgerss.readyToUpdate(transaction),
            selected,
            notify,
            options,
            null,
        )
    }

    /**
     * Shared target of terminal, cardDataError, statusBytesError and parsingError, which all pass
     * NOT_READY and differ only in the error. For example, parsingError gives
     * buildErrorReply(ERROR_OTHER_CARD, END_APPLICATION, ..., NOT_READY, ..., PARSING_ERROR).
     */
    fun values(
        transaction: TransactionRequest,
        listener: Listener,
        flag: FormatDownloadFlag,
        error: BackgroundTintList,
    ): Reply {
        return buildErrorReply(
            Enabled.ERROR_OTHER_CARD,
            EndSuppressed.END_APPLICATION,
            transaction,
            listener,
            flag,
            BaseProcessor.terminal(),
            BaseProcessor.getTotalElapsedTimeout(),
            error,
        )
    }

    /**
     * Same shape as the four-argument values, but the message comes from Enabled.terminal() and
     * the status is DECLINED.
     */
    fun terminalDefaultImpls(
        transaction: TransactionRequest,
        listener: Listener,
        flag: FormatDownloadFlag,
        error: BackgroundTintList,
    ): Reply {
        return buildErrorReply(
            Enabled.terminal(),
            EndSuppressed.DECLINED,
            transaction,
            listener,
            flag,
            BaseProcessor.terminal(),
            BaseProcessor.getTotalElapsedTimeout(),
            error,
        )
    }

    /**
     * Returns nothing and builds no reply. It only sends a CLEAR_DISPLAY UI request carrying the
     * array from Companion.activateSession().
     */
    fun activateSession(transaction: TransactionRequest, listener: Listener) {
        BaseProcessor.terminalDefaultImpls(
            transaction,
            listener,
            Enabled.CLEAR_DISPLAY,
            FormatDownloadFlag.CARD_READ_SUCCESSFULLY,
            Companion.activateSession(),
            null,
        )
    }

    /**
     * Two steps in a fixed order. First a SEE_PHONE UI request with the array from
     * Companion.values() is sent directly, and then a reply is built that carries a second UI
     * request.
     */
    fun values(transaction: TransactionRequest, listener: Listener): Reply {
        val message = Enabled.SEE_PHONE
        val flag = FormatDownloadFlag.PROCESSING_ERROR
        BaseProcessor.terminalDefaultImpls(transaction, listener, message, flag, Companion.values(), null)

        val nextMessage = Enabled.terminalDefaultImpls()
        // Falls back to the all-zero three-byte array when the transaction has no encrypted data,
        // so the UI request always has a value.
        val data = transaction.encryptedTransactionData
            ?: Companion.terminalDefaultImpls()

        // Reuses PROCESSING_ERROR, so both UI requests share one flag.
        val notify = BaseProcessor.valueOf(transaction, nextMessage, flag, data)

        // Passes no Options, so the reply carries only the END_APPLICATION outcome and the UI
        // request.
        return BaseProcessor.terminal(
            this,
            transaction,
            listener,
            null,
            BaseProcessor.terminal(EndSuppressed.END_APPLICATION, BackgroundDrawable.B, true, null, null, null),
            notify,
            null,
            null,
        )
    }

    /**
     * Stop outcome: the Options carry N_A and BackgroundTintMode.STOP, and no UI request is
     * attached.
     */
    private fun stop(transaction: TransactionRequest, listener: Listener): Reply {
        val options = Options(
            Enabled.N_A,
            BaseProcessor.activateSessionDefault(),
            BaseProcessor.initialise(),
            BackgroundTintMode.STOP,
            BaseProcessor.terminal(),
        )

        return BaseProcessor.terminal(
            this,
            transaction,
            listener,
            null,
            BaseProcessor.terminal(EndSuppressed.END_APPLICATION, BackgroundDrawable.N_A, true, null, null, null),
            null,
            options,
            null,
        )
    }

    /**
     * The message goes both into the Options and into the UI request. The status bytes fill the
     * fifth Options slot and the error fills the third, while the drawable and status shape the
     * outcome.
     */
    private fun buildErrorReply(
        message: Enabled,
        status: EndSuppressed,
        transaction: TransactionRequest,
        listener: Listener,
        flag: FormatDownloadFlag,
        statusBytes: ByteArray,
        drawable: BackgroundDrawable,
        error: BackgroundTintList,
    ): Reply {
        val options = Options(
            message,
            BaseProcessor.activateSessionDefault(),
            error,
            BaseProcessor.initialiseDefault(),
            statusBytes,
        )
        // The UI request in an error reply always carries the all-zero array, whatever status
        // bytes were given.
        val notify = BaseProcessor.valueOf(transaction, message, flag, Companion.terminalDefaultImpls())

        return BaseProcessor.terminal(
            this,
            transaction,
            listener,
            null,
            BaseProcessor.terminal(status, drawable, true, null, null, null),
            notify,
            options,
            null,
        )
    }

    /**
     * TRY_AGAIN outcome whose second Options slot comes from code.values(), so the caller's
     * NumericCode decides that slot. The UI flag is READY_TO_READ.
     */
    fun terminalDefaultImpls(transaction: TransactionRequest, listener: Listener, code: NumericCode): Reply {
        val options = Options(
            Enabled.N_A,
            code.values(),
            BaseProcessor.initialise(),
            BaseProcessor.initialiseDefault(),
            BaseProcessor.terminal(),
        )
        val notify = BaseProcessor.valueOf(
            transaction,
            Enabled.terminalDefaultImpls(),
            FormatDownloadFlag.READY_TO_READ,
            Companion.terminalDefaultImpls(),
        )

        return BaseProcessor.terminal(
            this,
            transaction,
            listener,
            null,
            BaseProcessor.terminal(EndSuppressed.TRY_AGAIN, BackgroundDrawable.B, true, null, null, null),
            notify,
            options,
            null,
        )
    }

    private fun timeout(transaction: TransactionRequest, listener: Listener): Reply {
        val options = Options(
            Enabled.ERROR_OTHER_CARD,
            BackgroundTintBlendMode.TIME_OUT_ERROR,
            BaseProcessor.initialise(),
            BaseProcessor.initialiseDefault(),
            BaseProcessor.terminal(),
        )
        val notify = BaseProcessor.valueOf(
            transaction,
            Enabled.terminalDefaultImpls(),
            FormatDownloadFlag.NOT_READY,
            Companion.terminalDefaultImpls(),
        )

        // Uses BaseProcessor.getTotalElapsedTimeout() for the drawable slot, the same value that
        // valueOf and the four-argument overloads use.
        return BaseProcessor.terminal(
            this,
            transaction,
            listener,
            null,
            BaseProcessor.terminal(
                EndSuppressed.END_APPLICATION,
                BaseProcessor.getTotalElapsedTimeout(),
                true,
                null,
                null,
                null,
            ),
            notify,
            options,
            null,
        )
    }

    /**
     * Public, and also reached through the activateSession(Request, Listener) override.
     */
    fun terminal(transaction: TransactionRequest, listener: Listener): Reply =
        values(transaction, listener, FormatDownloadFlag.NOT_READY, BackgroundTintList.CARD_DATA_MISSING)

    private fun cardDataError(transaction: TransactionRequest, listener: Listener): Reply =
        values(transaction, listener, FormatDownloadFlag.NOT_READY, BackgroundTintList.CARD_DATA_ERROR)

    /**
     * Unlike the other error paths, the message and flag come from BaseProcessor, and the given
     * status bytes are placed in the Options.
     */
    private fun selectNext(transaction: TransactionRequest, listener: Listener, statusBytes: ByteArray): Reply {
        return buildErrorReply(
            BaseProcessor.values(),
            EndSuppressed.SELECT_NEXT,
            transaction,
            listener,
            BaseProcessor.createTerminal(),
            statusBytes,
            BackgroundDrawable.C,
            BackgroundTintList.STATUS_BYTES,
        )
    }

    /**
     * Produces the STATUS_BYTES error through the four-argument values with NOT_READY.
     */
    private fun statusBytesError(transaction: TransactionRequest, listener: Listener, statusBytes: ByteArray): Reply =
        values(transaction, listener, FormatDownloadFlag.NOT_READY, BackgroundTintList.STATUS_BYTES)

    private fun parsingError(transaction: TransactionRequest, listener: Listener): Reply =
        values(transaction, listener, FormatDownloadFlag.NOT_READY, BackgroundTintList.PARSING_ERROR)

    /**
     * Appends the discretionary tag list, followed by the TVR and TSI values, to the base description
     */
    override fun values(
        request: Request,
        selected: Selected?,
        options: Options?,
        notify: Notify?,
        rrn: Rrn?,
    ): String {
        // Writes one line per entry of discretionaryTags, in list order. A present tag is shown as
        // its name, a bracketed value and the converted value, and an absent one as "<tag> - not
        // present". joinToString puts no newline after the last line.
        val tagList = discretionaryTags
            .joinToString("\n") { tag ->
                request.terminal(tag)?.let { dataObject ->
                    "${dataObject.terminal().terminal()} [${dataObject.activateSession().valueOf().valueOf()}] - " +
                        ImportantForContentCapture.activateSession(dataObject.valueOf())
                } ?: "${tag.activateSession()} - not present"
            }
        // If the TVR or TSI field is missing, the let gives null, and StringBuilder.append then
        // writes the text "null" after the label.
        val data = StringBuilder(tagList)
            .append("\n\nTVR: ")
            .append(request.terminal(Fields.setFadingEdgeLength())?.valueOf()?.let { ImportantForContentCapture.activateSession(it) })
            .append("\nTSI: ")
            .append(request.terminal(Fields.setOnCreateContextMenuListener())?.valueOf()?.let { ImportantForContentCapture.activateSession(it) })
            .toString()
        // The result is laid out as the base description, a blank line, the heading "Discretionary
        // tag list", the tag lines, a blank line, then the TVR and TSI lines.
        return super.values(request, selected, options, notify, rrn) + "\n\n" + "Discretionary tag list\n$data"
    }

    companion object {
        /**
         * Tags written out in the discretionary tag list
         */
        private val discretionaryTags: List<Field> = listOf(
            Fields.AuthorisationResponse(),
            Fields.setVerticalScrollbarThumbDrawable(),
            Fields.getPrivateKeyMemento(),
            Fields.getIssuerData(),
            Fields.TransactionType(),
            Fields.setTooltipText(),
            Fields.UiMessage(),
            Fields.setTag(),
            Fields.setFadingEdgeLength(),
            Fields.getResponseHandler(),
            Fields.GetCardDataCancelled(),
            Fields.deactivate(),
            Fields.AuthorisationCallbackKt(),
            Fields.getProcessingResult(),
            Fields.setOnScrollChangeListener(),
            Fields.ValueQualifier(),
            Fields.getPayload(),
            Fields.setOverScrollMode(),
            Fields.getBankIdentifierCode(),
            Fields.getDigitalWalletTap(),
            Fields.GetCardDataErrorCause(),
            Fields.setOnClickListener(),
            Fields.setRevealOnFocusHint(),
            Fields.TerminalSdkConfiguration(),
            Fields.setExpirationDateYear(),
            Fields.setExpirationDateMonth(),
            Fields.getExpirationDateYear(),
            Fields.setTextDirection(),
            Fields.TransactionCompleted(),
            Fields.TerminalServicesRequest(),
            Fields.TerminalSessionCallbackKt(),
            Fields.TransactionApproved(),
            Fields.CardScheme(),
            Fields.setClipToPadding(),
            Fields.registerForContextMenu(),
            Fields.setAccessibilityPaneTitle(),
            Fields.setOnCapturedPointerListener(),
            Fields.TerminalSdkConfigurationCompanion(),
            Fields.GetCardDataFailed(),
            Fields.TransactionProcessingResult(),
            Fields.getRrn(),
            Fields.onContextItemSelected(),
            Fields.getExpirationDateMonth(),
            Fields.setOnGenericMotionListener(),
            Fields.getNumericCode(),
            Fields.TerminalSession(),
            Fields.TerminalCreationFailureCause(),
            Fields.TerminalCreationFailure(),
            Fields.TerminalCallbackKt(),
            Fields.setContentView(),
            Fields.SessionActivationFailureCause(),
            Fields.CurrencyKt(),
            Fields.setTransitionName(),
            Fields.setMotionEventSplittingEnabled(),
            Fields.setMinimumHeight(),
            Fields.setAnimation(),
            Fields.setOnSystemUiVisibilityChangeListener()
        )

        /**
         * Builds a new array on each call, so a caller that changes the array cannot affect any
         * other reply.
         */
        fun terminalDefaultImpls(): ByteArray = bytesZero()

        /**
         * Used only by activateSession(TransactionRequest, Listener) for its CLEAR_DISPLAY
         * request.
         */
        fun activateSession(): ByteArray = bytesThree()

        /**
         * Used only for the SEE_PHONE UI request in the two-argument values.
         */
        fun values(): ByteArray = bytesTen()

        // Three-byte values handed along with the UI requests
        private fun bytesZero(): ByteArray = byteArrayOf(0, 0, 0)

        private fun bytesThree(): ByteArray = byteArrayOf(0, 0, 3)

        private fun bytesTen(): ByteArray = byteArrayOf(0, 0, 10)
    }
}
