/*
 * Sets up a terminal session. run checks the terminal's tags and keys, then builds a connection
 * from data fetched through the terminal's processor and connects it. It then installs a request
 * built with RequestFactory and validates certificate bytes assembled from public-key and
 * private-key-memento records. Outcomes are reported by registering a NotifyAction on a new
 * BoundsDispatcher. The companion's static functions work on setLayoutParams callbacks instead and
 * cannot touch the instance's terminal or sessionHandler.
 */
package com.nordarex.tsdk

class SessionManager(
    private val terminal: Terminal,
    private val sessionHandler: SessionHandler
) {
    fun run() {
        // Without the certificate tag, run returns before registering anything, so this run
        // notifies no listener.
        if (!terminal.hasTag(Fields.certificate().key())) {
            return
        }

        // Both registrations happen before any check, so they are made even when a later step
        // fails.
        val shutter = BoundsDispatcher(terminal)
        shutter.register(CloseSession)

        val transmitter = ChildDispatcher(terminal)
        transmitter.register(ChildClickAction)

        // A failed state or key check registers NotifyAction(true), marking the listener finished
        // and successful; the failures below go through finish and mark it finished only.
        if (!checkState()) {
            notifyListener(true)
            return
        }

        if (!hasKey()) {
            notifyListener(true)
            return
        }

        // createConnection yields null when there is no processor or the processor fetches no
        // Relative.
        val connection = createConnection()
        if (connection == null) {
            finish()
            return
        }

        // The terminal is connected before Factory.createFactory receives this connection's
        // parameters and options.
        terminal.connect(connection)

        val request = Factory.createFactory(
            terminal,
            sessionHandler,
            connection.parameters(),
            connection.options(),
            RequestFactory
        )

        // A null request is reported through finish, and no request is set on the terminal.
        if (request == null) {
            finish()
            return
        }

        terminal.setRequest(request)

        // If Checker rejects the assembled bytes, finish reports it; otherwise run returns after
        // setting the request, with no NotifyAction registered.
        val certificate = createCertificate()
        val checker = Checker
        if (!checker.check(terminal, certificate)) {
            finish()
        }

        return
    }

    /**
     * Passes the base data and the first byte of the cardDataErrorCause record to processor.verify
     * and returns its answer.
     */
    private fun hasKey(): Boolean {
        val processor = terminal.processor()
        if (processor != null) {
            val test = terminal.base().data()
            val cardDataError = terminal.findRecord(Fields.cardDataErrorCause())
            // let is called without a safe call, so verify runs with null when the record or its
            // data is missing.
            return cardDataError?.data()?.first().let {
                processor.verify(test, it)
            }
        }
        // Reached only when processor is null, so this line always returns false.
        return processor != null
    }

    private fun createConnection(): Connection? {
        val relative = fetchData()
        return if (relative != null) {
            Connection.create(terminal, sessionHandler, relative)
        } else {
            null
        }
    }

    // Requires one of the first two keys, the third key and all of the required keys.
    private fun checkState(): Boolean {
        // The && chain stops at the first failing test, so later keys are not queried.
        return if (
            (terminal.hasKey(Fields.responseHandler().key()) ||
                terminal.hasKey(Fields.thumbDrawable().key())) &&
            terminal.hasKey(Fields.scrollChangeListener().key()) &&
            hasRequiredKeys()
        ) {
            true
        } else {
            false
        }
    }

    /**
     * Passes seven keys to terminal.hasKeys in a single call; cardDataErrorCause is the record
     * later read by hasKey and fetchData.
     */
    private fun hasRequiredKeys(): Boolean {
        return terminal.hasKeys(
            listOf(
                Fields.cardDataErrorCause().key(),
                Fields.transactionResult().key(),
                Fields.uiMessage().key(),
                Fields.transactionProcessingResult().key(),
                Fields.terminalCreationFailureCause().key(),
                Fields.terminalCreationFailure().key(),
                Fields.terminalCallback().key()
            )
        )
    }

    /**
     * For each public-key record, the key of a fetched copy gets the original key's value as its
     * certificate, and the copy's data is added to the buffer. The encoded memento records follow
     * in their original order.
     */
    private fun createCertificate(): ByteArray {
        val buffer = Buffer()
        for (record in terminal.getPublicKey()) {
            val copy = record.fetch()
            copy.key().certificate(record.key().value())
            buffer.add(copy.data())
        }
        // A null memento or a null record list leaves only the public-key data in the buffer.
        val memento = terminal.getPrivateKeyMemento()
        if (memento != null) {
            val mementoRecords = memento.records()
            if (mementoRecords != null) {
                val records = mutableListOf<Record>()
                // Skips the records tagged with the certificate key.
                for (record in mementoRecords) {
                    if (record.tag().id() != Fields.certificate().key()) {
                        records.add(record)
                    }
                }
                for (record in records) {
                    buffer.add(record.encoded())
                }
            }
        }
        return buffer.data()
    }


    /**
     * Uses the same inputs as hasKey, but asks the processor to fetch a Relative for the terminal;
     * it returns null when there is no processor or fetch returns null.
     */
    private fun fetchData(): Relative? {
        val processor = terminal.processor()
        if (processor != null) {
            val test = terminal.base().data()
            val cardDataError = terminal.findRecord(Fields.cardDataErrorCause())
            val relative = cardDataError?.data()?.first().let {
                processor.fetch(terminal, test, it)
            }
            return relative
        }
        return null
    }

    private fun finish() {
        notifyListener(false)
    }

    /**
     * Each report creates a new BoundsDispatcher rather than reusing the one made in run; finish
     * always passes false, so success is never set there.
     */
    private fun notifyListener(enabled: Boolean) {
        BoundsDispatcher(terminal).register(NotifyAction(enabled))
    }

    /**
     * Manager for a session that starts with a GPO command and continues
     * once the GPO response has been received.
     */
    companion object {

        /**
         * Starts a session and hands the resulting snapshot to [transactionHandle].
         *
         * Returns [KernelState.WAITING_FOR_GPO_RESPONSE]; the caller should then
         * call [resolve] with the response to continue.
         */
        @JvmStatic
        fun activateSession(
            uiMessageCallback: setLayoutParams,
            transactionHandle: getId,
        ): KernelState {
            // Both `Terminal$DefaultImpls` calls on the callback run, in this order, before the
            // snapshot is built.
            uiMessageCallback.`Terminal$DefaultImpls`(setFadingEdgeLength.setOnCreateContextMenuListener().activateSession())
            uiMessageCallback.`Terminal$DefaultImpls`(setFadingEdgeLength.setFadingEdgeLength().activateSession())
            // The cast to setItemChecked throws ClassCastException when the value has another
            // type.
            val sessionSnapshot = setLayoutParams.activateSession(
                uiMessageCallback,
                (setWebContentsDebuggingEnabled(uiMessageCallback).`TerminalSdk$Configuration`() as setItemChecked).TerminalSdk(),
                null,
            )
            // The snapshot's valueOf result is stored on the callback before the snapshot, wrapped
            // in UiMessageCallbackKt, is handed to transactionHandle.
            uiMessageCallback.Terminal(sessionSnapshot.valueOf())
            transactionHandle.activateSession(UiMessageCallbackKt(sessionSnapshot))
            return KernelState.WAITING_FOR_GPO_RESPONSE
        }

        /**
         * Continues a session after the GPO response has been received.
         *
         * Returns `null` when the session was updated in place, otherwise the
         * result produced by [pinAdapter].
         */
        fun <T : setLayoutParams> resolve(
            uiMessageCallback: T,
            pinValidationRules: setScrollBarDefaultDelayBeforeFade,
            pinAdapter: getDeclaringClass<T>,
            gpoResponse: getNumericCode,
        ): KernelState? {
            // Status word 6985 is handed to the adapter together with the response
            if (setOnTouchListener.`Terminal$DefaultImpls`(gpoResponse.valueOf(), StatusWord.SW_6985)) {
                // This test runs first, so a 6985 response logs event 20002 and never reaches the
                // checks below.
                SdkEventLog.values(20002, setImportantForContentCapture.`activateSession$default`(gpoResponse.valueOf()), null, 4)
                return pinAdapter.`Terminal$DefaultImpls`(uiMessageCallback, pinValidationRules, gpoResponse.valueOf())
            }

            // When activateSession is false, the same event is logged, but the adapter's valueOf
            // is called without the response.
            if (!gpoResponse.activateSession()) {
                SdkEventLog.values(20002, setImportantForContentCapture.`activateSession$default`(gpoResponse.valueOf()), null, 4)
                return pinAdapter.valueOf(uiMessageCallback, pinValidationRules)
            }

            // A new snapshot is built from the startTransaction field only when TerminalErrorCodes
            // accepts the initialise value and canProceed holds.
            if (TerminalErrorCodes.activateSession(gpoResponse.initialise(), uiMessageCallback)) {
                if (canProceed(uiMessageCallback)) {
                    val sessionSnapshot = uiMessageCallback.values(setFadingEdgeLength.startTransaction().activateSession())
                    val result = setLayoutAnimation(sessionSnapshot.`activateSession$default`())

                    // When the result's flag holds, the result is stored through Terminal and null
                    // is returned; otherwise event 20006 is logged before falling back to the
                    // adapter.
                    if (result.`TerminalSdk$Configuration`().`activateSession$default`()) {
                        uiMessageCallback.Terminal(result)
                        return null
                    }
                    SdkEventLog.values(20006, null, null, 6)
                    return pinAdapter.valueOf(uiMessageCallback, pinValidationRules)
                }
            }

            // A rejected error code or a false canProceed also ends in pinAdapter.valueOf.
            return pinAdapter.valueOf(uiMessageCallback, pinValidationRules)
        }

        private fun hasPending(uiMessageCallback: setLayoutParams): Boolean {
            val managedPinEntry = uiMessageCallback.`Terminal$DefaultImpls`(setFadingEdgeLength.startTransaction())
            val pinTimeoutSeconds = uiMessageCallback.`Terminal$DefaultImpls`(setFadingEdgeLength.getPrivateKeyMemento())

            // The first test passes only for a multiple of 4: 8 leaves 0 and passes, while 6
            // leaves 2 and fails. pinTimeoutSeconds.Terminal is called only after that test
            // passes.
            if (managedPinEntry.activateSession().activateSession() % 4 == 0 && pinTimeoutSeconds.Terminal(uiMessageCallback.`Terminal$DefaultImpls`())) {
                return true
            }

            return false
        }

        private fun canProceed(uiMessageCallback: setLayoutParams): Boolean {
            // Proceeds only when neither value is present yet
            if (!uiMessageCallback.TerminalSdk(setFadingEdgeLength.startTransaction().activateSession())) {
                if (!uiMessageCallback.TerminalSdk(setFadingEdgeLength.getPrivateKeyMemento().activateSession())) {
                    // hasPending is consulted only after both presence checks come back false.
                    if (hasPending(uiMessageCallback)) {
                        return true
                    }
                }
            }

            return false
        }
    }
}
