/*
 * Processes one card response inside a reader session and moves the session on to the next record
 * read. The suspend `activateSession` checks the status, then takes the first record off the
 * session's pending list and removes it. It then validates that record, applies bank identifier
 * selectors and, when a flag byte equals 0x80, gathers offline-authentication data into a buffer
 * of at most 2048 bytes. Afterwards it picks the next outcome through `nextOutcome` and hands the
 * session to `ReadRecordStep`. Failures return finished end-application responses from
 * `parsingError` or `statusBytesError`.
 */
package com.nordarex.tsdk

class SessionHandler constructor(
    session: Session,
    config: ReaderConfig,
    messageFactory: MessageFactory,
    private val errorCallback: ErrorCallback,
    private val resultCallback: ResultCallback,
    private val activationCallback: ActivationCallback,
    private val logger: SessionLogger
) : BaseHandler(session, config, messageFactory, errorCallback) {

    override fun activateSession(startTransaction: StartTransaction): Response {
        // Returns an unfinished response, with `false` as the finished flag, that asks for the
        // card again and leaves the reader ready to read.
        SessionLogger.values(activateSession())
        return Terminal().Terminal(
            activateSession(),
            values(),
            MessageType.PRESENT_CARD_AGAIN,
            ReaderState.READY_TO_READ,
            ByteArray(3),
            ApplicationState.END_APPLICATION,
            LifeCycleState.B,
            false,
            MessageType.PRESENT_CARD_AGAIN,
            startTransaction.values()
        )
    }

    override suspend fun activateSession(startTransaction: StartTransaction): Response {
        // A failed status check returns before the pending list is touched, so no record is
        // consumed on this path.
        if (!startTransaction.activateSession()) {
            return statusBytesError(activateSession(), values(), startTransaction)
        }
        // If any step of the chain yields null, this throws `SessionException(34)`. It does not
        // return an error response.
        val record = activateSession().`activateSession$default`()?.`TerminalSdk$Configuration`()?.initialise()?.get(0)
            ?: throw SessionException(34)
        val supported = record.`Terminal$DefaultImpls`()
        val transactionType = record.Terminal()
        // The pending record has been consumed
        activateSession().`activateSession$default`()?.`TerminalSdk$Configuration`()?.initialise()?.removeAt(0)

        // Validation runs after the record has already been removed, so a record that fails here
        // is still gone from the pending list.
        if (!isRecordValid(transactionType, startTransaction, activateSession())) {
            return parsingError(activateSession(), values())
        }
        // Selectors are applied before offline data is collected. They are applied whether or not
        // the collection below runs.
        applyBankIdentifierSelectors(startTransaction.TerminalSdk(), activateSession())

        // Collection requires both the record's supported flag and the encrypted-transaction-data
        // byte to equal 0x80.
        if (supported && activateSession().getEncryptedTransactionData() == 0x80.toUByte()) {
            val session = activateSession()
            // Records signed for offline authentication are collected up to 2048 bytes
            if (transactionType <= 10) {
                // For example, with 2000 bytes already buffered, 48 bytes are free. A 40-byte
                // value is appended, but a 60-byte value is not appended, and the editor receives
                // `Terminal(false)` instead.
                if (2048 - session.TerminalSdk().size >= startTransaction.createTerminal().valueOf().size) {
                    session.valueOf(session.TerminalSdk() + startTransaction.createTerminal().valueOf())
                } else {
                    OfflineAuthEditor(session).valueOf { it.Terminal(false) }
                }
            } else {
                // For types above 10, only data whose tag matches the tag from
                // `Tags.Iso4217Currency()` is appended, and only if it fits. Otherwise the editor
                // receives `Terminal(true)`.
                if (startTransaction.createTerminal().Terminal().Terminal() == Tags.Iso4217Currency().activateSession() &&
                    2048 - session.TerminalSdk().size >= startTransaction.initialise().size
                ) {
                    session.valueOf(session.TerminalSdk() + startTransaction.initialise())
                } else {
                    OfflineAuthEditor(session).valueOf { it.Terminal(true) }
                }
            }
        }

        val flagsStore = FlagsStore(activateSession())
        // This branch runs only when the byte is not 0x80, so it never overlaps the collection
        // above. The TLV is added only when the flags store check is false and the session's check
        // over the listed tags is true.
        if (activateSession().getEncryptedTransactionData() != 0x80.toUByte()) {
            if (!flagsStore.`TerminalSdk$Configuration`().initialise() && activateSession().`Terminal$DefaultImpls`(
                    listOf(
                        Tags.deactivate().activateSession(),
                        Tags.getResponseHandler().activateSession(),
                        Tags.getPayload().activateSession(),
                        Tags.setExpirationDateYear().activateSession(),
                        Tags.setKeepScreenOn().activateSession(),
                        Tags.TransactionCompleted().activateSession(),
                        Tags.TerminalServicesRequest().activateSession(),
                        Tags.TerminalSessionCallbackKt().activateSession(),
                        Tags.getProcessingResult().activateSession(),
                        Tags.setVerticalScrollbarThumbDrawable().activateSession(),
                        Tags.setDrawingCacheQuality().activateSession()
                    )
                )
            ) {
                activateSession().Terminal(TlvEntry(Tlv.Terminal(Tags.startTransaction().activateSession())))
            }
        }

        // The outcome is stored on the session before `ReadRecordStep` runs, so that step sees the
        // updated state.
        activateSession().activateSession(nextOutcome(errorCallback, activateSession()))
        return ReadRecordStep(Terminal(), logger).activateSession(
            activateSession(),
            values(),
            resultCallback,
            errorCallback,
            activationCallback
        )
    }

    /**
     * Builds a finished response with ERROR_OTHER_CARD and NOT_READY, using PARSING_ERROR as the
     * reason. It is used when record validation fails.
     */
    private fun parsingError(session: Session, config: ReaderConfig): Response {
        SessionLogger.activateSession(session)
        return Terminal().Terminal(
            session,
            config,
            MessageType.ERROR_OTHER_CARD,
            ReaderState.NOT_READY,
            state = ApplicationState.END_APPLICATION,
            finished = true,
            activationState = MessageType.ERROR_OTHER_CARD,
            errorReason = ErrorReason.PARSING_ERROR
        )
    }

    /**
     * Matches `parsingError`, but it also carries the status bytes from `startTransaction` and
     * uses STATUS_BYTES as the reason.
     */
    private fun statusBytesError(session: Session, config: ReaderConfig, startTransaction: StartTransaction): Response {
        SessionLogger.activateSession(session)
        return Terminal().Terminal(
            session,
            config,
            MessageType.ERROR_OTHER_CARD,
            ReaderState.NOT_READY,
            state = ApplicationState.END_APPLICATION,
            finished = true,
            activationState = MessageType.ERROR_OTHER_CARD,
            statusBytes = startTransaction.valueOf(),
            errorReason = ErrorReason.STATUS_BYTES
        )
    }

    /**
     * Stores three values taken from `background` in the session, then waits for the next
     * read-record response.
     */
    override fun Terminal(background: Background): Response {
        activateSession().values(
            background.`Terminal$DefaultImpls`(), background.activateSession(),
            background.valueOf()
        )
        return Response.WAITING_FOR_EMV_READ_RECORD_RESPONSE
    }

    /**
     * Ends the application with STOP and no restart.
     */
    override fun `activateSession$default`(): Response {
        SessionLogger.activateSession(activateSession())
        return Terminal().valueOf(
            activateSession(),
            values(),
            ApplicationState.END_APPLICATION,
            status = TransactionStatus.STOP,
            restart = false
        )
    }

    companion object Helpers {
        private fun nextOutcome(
            errorCallback: ErrorCallback,
            session: Session
        ): Outcome {
            // The value passed to `setLogger` may be null if any link in the chain is null.
            val rrn = session.AuthorisationRequest().valueOf()?.Terminal()?.Terminal()
            session.setLogger(rrn)
            // A non-null error code is reported through the callback, and the method returns
            // GET_DATA before the pending list is checked.
            val errorCode = session.deactivate()
            if (errorCode != null) {
                errorCallback.activateSession(
                    TerminalException(ErrorCodes.activateSession(errorCode, 2))
                )
                return Outcome.GET_DATA
            }
            // Only a non-null empty list gives NONE. If the list itself is null, the comparison is
            // not true, so the code goes on to the lookup below, which throws
            // `SessionException(34)`.
            if (
                session.`activateSession$default`()?.`TerminalSdk$Configuration`()?.initialise()?.isEmpty() == true
            ) return Outcome.NONE

            val record = session.`activateSession$default`()?.`TerminalSdk$Configuration`()?.initialise()?.get(0)
                ?: throw SessionException(34)
            // Reports two values of the next pending record through the callback without removing
            // that record, then returns READ_RECORD.
            errorCallback.activateSession(UiMessageCallbackKt(record.Terminal(), record.valueOf()))
            return Outcome.READ_RECORD
        }

        // Types above 10 need no check; others must carry a valid 0x70 record template
        private fun isRecordValid(transactionType: Byte, startTransaction: StartTransaction, session: Session): Boolean {
            // For example, type 12 returns true without inspecting the data. Type 5 needs
            // non-empty data that starts with 0x70 and passes the session's template check.
            if (transactionType > 10) return true
            return startTransaction.initialise().isNotEmpty() &&
                    startTransaction.initialise()[0] == 0x70.toByte() &&
                    session.`Terminal$DefaultImpls`(startTransaction.initialise(), TemplateTag._70)
        }

        private fun applyBankIdentifierSelectors(tags: List<Tlv>, session: Session) {
            // Only the first matching TLV is used. Its value is parsed from offset 0, and each
            // selector the session accepts through `createTerminal` is passed to the editor.
            val matching = tags.filter {
                it.Terminal().Terminal() == Tags.getBankIdentifierCode().activateSession()
            }
            if (matching.isNotEmpty()) {
                val selectors = Tlv.valueOf(matching.first().valueOf(), 0)
                SelectorEditor(session).valueOf { editor ->
                    for (selector in selectors) {
                        if (session.createTerminal(selector.Terminal().Terminal())) {
                            editor.valueOf(selector.Terminal().Terminal())
                        }
                    }
                }
            }
        }
    }
}
