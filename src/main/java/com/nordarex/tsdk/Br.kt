/*
 * Decides the next card command and kernel state from the transaction. A null from deactivate()
 * leads to a lookup whose first entry is sent to the callback, and READ_RECORD is recorded. A
 * non-null error is reported to the callback, and GET_DATA is recorded. A missing or empty lookup
 * ends early with an END_APPLICATION outcome carrying CARD_DATA_ERROR. After that it may run the
 * cardholder-name step, then either sets byte 0x80 or applies the shared group-click handler.
 * Finally it maps the recorded command to a KernelState.
 */
package com.nordarex.tsdk

class br(
    private val values: getMessage,
) {

    fun valueOf(
        transaction: ba,
        fade: setScrollBarDefaultDelayBeforeFade,
        name: getCardholderName,
        callback: getId,
    ): KernelState {
        // The value is reached through safe calls, so a missing AuthorisationRequest result passes
        // null to setLogger.
        transaction.setLogger(transaction.AuthorisationRequest().valueOf()?.Terminal()?.Terminal())

        val error = transaction.deactivate()
        // A null from deactivate() is the success path, and any non-null value is reported as an
        // error.
        if (error == null) {
            val animation = transaction.`activateSession$default`()
            // Ends early when there is no lookup result or its count is zero, so the element-0
            // reads below run only after this check passes.
            if (animation == null || animation.activateSession().activateSession() == 0) {
                return endWithCardDataError(transaction, fade)
            }
            callback.activateSession(
                UiMessageCallbackKt(
                    animation.`TerminalSdk$Configuration`().initialise()[0].Terminal(),
                    animation.`TerminalSdk$Configuration`().initialise()[0].valueOf()
                )
            )
            transaction.activateSession(DataExchangeCommand.READ_RECORD)
        } else {
            callback.activateSession(TerminalException(setImportantForContentCapture.activateSession(error, 2)))
            // The command recorded here, like READ_RECORD above, decides which state is returned
            // at the end.
            transaction.activateSession(DataExchangeCommand.GET_DATA)
        }

        transaction.getPayload()
        // The name step runs when the first tag is present, or when the second tag is present and
        // AuthorisationRequest() has size 0.
        if (transaction.initialise(setFadingEdgeLength.setNextClusterForwardId().activateSession()) ||
            (transaction.initialise(setFadingEdgeLength.setNextFocusDownId().activateSession()) &&
                transaction.AuthorisationRequest().size == 0)
        ) {
            getCardholderName.values(name, transaction)
            transaction.Terminal(setFadingEdgeLength.setNextFocusDownId())?.totalElapsedTimeout
            transaction.Terminal(setFadingEdgeLength.setNextClusterForwardId())?.totalElapsedTimeout
        }

        val assignName: setMinimumWidth<setLayoutTransition> = setAlwaysDrawnWithCacheEnabled(transaction)
        val assignVersion: setMinimumWidth<setOnGroupExpandListener> = setSelectionFromTop(transaction)
        // Both flags must hold to set byte 0x80; otherwise the shared ActivateGroupClick instance
        // is applied, which passes true to the listener.
        if (assignName.`TerminalSdk$Configuration`().totalElapsedTimeout &&
            assignVersion.`TerminalSdk$Configuration`().processingTimeout
        ) {
            transaction.activateSession(0x80.toUByte())
        } else {
            setChildIndicatorBounds(transaction).valueOf(ActivateGroupClick.values)
        }

        val nextStep = transaction.totalElapsedTimeout
        // Any command other than READ_RECORD, including GET_DATA, yields
        // WAITING_FOR_GET_DATA_RESPONSE.
        return if (nextStep != DataExchangeCommand.READ_RECORD) {
            KernelState.WAITING_FOR_GET_DATA_RESPONSE
        } else {
            KernelState.WAITING_FOR_EMV_READ_RECORD_RESPONSE
        }
    }

    /**
     * Builds the ending outcome: ERROR_OTHER_CARD fills both message positions, with status
     * NOT_READY, END_APPLICATION and L2 CARD_DATA_ERROR, and the result of values is returned
     * unchanged.
     */
    private fun endWithCardDataError(
        transaction: ba,
        fade: setScrollBarDefaultDelayBeforeFade
    ): KernelState {
        val error = UiRequestMessageId.ERROR_OTHER_CARD

        return values.`Terminal$DefaultImpls`(
            transaction,
            fade,
            error,
            UserInterfaceStatus.NOT_READY,
            null,
            OutcomeStatus.END_APPLICATION,
            null,
            true,
            error,
            null,
            null,
            L2Error.CARD_DATA_ERROR,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            false,
            null
        )
    }
}
