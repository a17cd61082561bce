/*
 * Chooses the KernelState to wait in next by running a fixed chain of checks on the transaction
 * `ba`. Pending READ_RECORD or GET_DATA commands and the first-write-flag cases return before any
 * amount or tag checks run. Each failing check calls getClass.activateSession on the transaction
 * and returns the state built by `message`. A passing check falls through to the next one.
 * checkCaptureSession and the `cc` outcome return NONE to let the chain go on, and `id` receives
 * the next command object before the PUT_DATA and GEN_AC waits are returned.
 */
package com.nordarex.tsdk

/**
 * Each exit returns the KernelState state to wait in next. Inside this class NONE means "carry
 * on" and is never returned from activateSession.
 */
class bt(
    private val message: getMessage,
    private val handler: getClass
) {
    suspend fun activateSession(
        transaction: ba,
        fade: setScrollBarDefaultDelayBeforeFade,
        name: getCardholderName,
        id: getId,
        cardDataListener: cj
    ): KernelState {
        // A pending READ_RECORD always returns WAITING_FOR_EMV_READ_RECORD_RESPONSE; the inner
        // block only adds side effects first.
        if (transaction.getTotalElapsedTimeout() == DataExchangeCommand.READ_RECORD) {
            transaction.getPayload()
            // Both conditions are required: the tag must be present and AuthorisationRequest()
            // must be empty. The `?.` calls below do nothing when their tag is absent.
            if (transaction.initialise(setFadingEdgeLength.setNextFocusDownId().activateSession())
                && transaction.AuthorisationRequest().size == 0
            ) {
                name.values(transaction)
                transaction.Terminal(setFadingEdgeLength.setNextFocusDownId())?.getTotalElapsedTimeout()
                transaction.Terminal(setFadingEdgeLength.setNextClusterForwardId())?.getTotalElapsedTimeout()
            }
            return KernelState.WAITING_FOR_EMV_READ_RECORD_RESPONSE
        }
        if (transaction.getTotalElapsedTimeout() == DataExchangeCommand.GET_DATA) {
            return KernelState.WAITING_FOR_GET_DATA_RESPONSE
        }
        // When createTerminal reports the tag, the flag is set on setAnimation's object before the
        // wait, so later states see it.
        if (transaction.createTerminal(setFadingEdgeLength.setDefaultFocusHighlightEnabled().activateSession())) {
            setAnimation(transaction).valueOf {
                it.valueOf(setFadingEdgeLength.setDefaultFocusHighlightEnabled().activateSession())
            }
            return awaitFirstWriteFlag(transaction, name, cardDataListener)
        }
        // The same wait is also chosen when the tag exists and the first byte of its value is
        // zero; any other first byte falls through to the amount checks.
        if (transaction.Terminal(setFadingEdgeLength.setDefaultFocusHighlightEnabled().activateSession())) {
            val tlv = transaction.Terminal(setFadingEdgeLength.setDefaultFocusHighlightEnabled())!!
            if (tlv.valueOf()[0] == 0.toByte()) {
                return awaitFirstWriteFlag(transaction, name, cardDataListener)
            }
        }
        // Without this tag there is no amount to compare, so the application ends with
        // AMOUNT_NOT_PRESENT.
        if (!transaction.`activateSession$default`(setFadingEdgeLength.`TerminalSdk$Configuration`().activateSession())) {
            getClass.activateSession(transaction)
            return message.valueOf(
                transaction,
                fade,
                OutcomeStatus.END_APPLICATION,
                tintMode = L3Error.AMOUNT_NOT_PRESENT,
                flag = false
            )
        }
        val amount = setImportantForContentCapture.`initialise$default`(
            transaction.activateSession(setFadingEdgeLength.`TerminalSdk$Configuration`())
        )
        // The comparison is strict. With a limit of 4000, an amount of 4000 passes, while 4001
        // gives SELECT_NEXT with start C and MAX_LIMIT_EXCEEDED.
        if (amount > transaction.getResponseHandler()) {
            getClass.activateSession(transaction)
            return message.valueOf(
                transaction,
                fade,
                OutcomeStatus.SELECT_NEXT,
                OutcomeStart.C,
                tintList = L2Error.MAX_LIMIT_EXCEEDED,
                byteValue = (-1).toByte(),
                flag = false
            )
        }
        // All three tags must be present; if even one is missing, processing ends with
        // ERROR_OTHER_CARD and CARD_DATA_MISSING.
        if (!transaction.`Terminal$DefaultImpls`(
                listOf(
                    setFadingEdgeLength.deactivate().activateSession(),
                    setFadingEdgeLength.getResponseHandler().activateSession(),
                    setFadingEdgeLength.getBankIdentifierCode().activateSession()
                )
            )
        ) {
            getClass.activateSession(transaction)
            return message.`Terminal$DefaultImpls`(
                transaction,
                fade,
                UiRequestMessageId.ERROR_OTHER_CARD,
                UserInterfaceStatus.NOT_READY,
                suppressed = OutcomeStatus.END_APPLICATION,
                flag = true,
                alternateEnabled = UiRequestMessageId.ERROR_OTHER_CARD,
                tintList = L2Error.CARD_DATA_MISSING
            )
        }
        transaction.getPrimaryAccountNumber()
        // Unlike the READ_RECORD branch, only presence of the tag is checked here, and name is
        // called with false.
        if (transaction.initialise(setFadingEdgeLength.setNextFocusDownId().activateSession())) {
            name.`Terminal$DefaultImpls`(transaction, false)
            transaction.Terminal(setFadingEdgeLength.setNextFocusDownId())?.getTotalElapsedTimeout()
        }
        // The signed-data block runs only for the value 0x80; any other value skips straight to
        // the limit check.
        if (transaction.getEncryptedTransactionData() == 0x80.toUByte()) {
            val flags: setMinimumWidth<setOnGroupClickListener> = setChildIndicatorBounds(transaction)
            // Any of the six tags being absent sets both flags but does not stop processing.
            if (!transaction.`Terminal$DefaultImpls`(
                    listOf(
                        setFadingEdgeLength.GetCardDataErrorCause().activateSession(),
                        setFadingEdgeLength.TransactionResult().activateSession(),
                        setFadingEdgeLength.TransactionProcessingResult().activateSession(),
                        setFadingEdgeLength.TerminalCreationFailureCause().activateSession(),
                        setFadingEdgeLength.TerminalCreationFailure().activateSession(),
                        setFadingEdgeLength.setContentView().activateSession()
                    )
                )
            ) {
                flags.valueOf {
                    it.values(true)
                    it.Terminal(true)
                }
            }
            // A missing verifier counts as a failed check. Otherwise the verifier gets the data
            // and the first byte of the error-cause tag, or null when that tag is absent.
            val verifier = transaction.values()
            val verified = if (verifier == null) {
                false
            } else {
                val data = transaction.valueOf().valueOf()
                val errorByte = transaction.Terminal(setFadingEdgeLength.GetCardDataErrorCause())?.valueOf()?.get(0)
                verifier.valueOf(data, errorByte)
            }
            // Failed verification is logged as event 20007 and flagged, but the flow continues to
            // the handled check.
            if (!verified) {
                SdkEventLog.values(20007, setFadingEdgeLength.GetCardDataErrorCause())
                flags.valueOf { it.Terminal(true) }
            }
            // Handled becomes true only when the setContentView tag's value converts to the
            // getPrivateKeyMemento identifier. The size limit below does not affect it.
            var handled = false
            if (transaction.`activateSession$default`(setFadingEdgeLength.setContentView().activateSession())) {
                val tag = transaction.`initialise$default`(setFadingEdgeLength.setContentView().activateSession())!!
                if (setImportantForContentCapture.activateSession(tag.valueOf())
                    == setFadingEdgeLength.getPrivateKeyMemento().activateSession()
                ) {
                    val data = transaction.`initialise$default`(
                        setFadingEdgeLength.getPrivateKeyMemento().activateSession()
                    )!!.valueOf()
                    // The collected data may not grow beyond 2048 bytes
                    if (transaction.TerminalSdk().size + data.size > 2048) {
                        flags.valueOf { it.Terminal(true) }
                    } else {
                        transaction.valueOf(transaction.TerminalSdk() + data)
                    }
                    handled = true
                }
            }
            // An unmatched or absent tag logs event 20008 and ends with CARD_DATA_ERROR.
            if (!handled) {
                SdkEventLog.values(20008)
                return cardDataError(transaction, fade)
            }
        }
        val limit = setImportantForContentCapture.`initialise$default`(
            transaction.activateSession(setFadingEdgeLength.setScrollX())
        )
        val record = transaction.activateSession(setFadingEdgeLength.getRrn())
        // Byte 1 of the record comes from one of two tags, and `!!` requires whichever is chosen
        // to exist. For example, amount 3000 over limit 2500 takes the setScrollContainer byte and
        // first calls getIssuerData.
        record[1] = if (amount > limit) {
            transaction.getIssuerData()
            transaction.Terminal(setFadingEdgeLength.setScrollContainer())!!.valueOf()[0]
        } else {
            transaction.Terminal(setFadingEdgeLength.setNextFocusRightId())!!.valueOf()[0]
        }
        // NONE means no capture-session exchange ran, so processing continues.
        val pending = checkCaptureSession(transaction, fade, id)
        if (pending != KernelState.NONE) {
            return pending
        }
        cf().valueOf(transaction)
        // A non-NONE result from cc ends this pass with that state.
        val outcome = cc(message).Terminal(
            transaction,
            fade,
            aw(transaction).`TerminalSdk$Configuration`().TerminalSdk()
        )
        if (outcome != KernelState.NONE) {
            return outcome
        }
        // Exceeding this third threshold only sets a flag; it never stops the flow.
        if (amount > setImportantForContentCapture.`initialise$default`(
                transaction.activateSession(setFadingEdgeLength.setScrollY())
            )
        ) {
            setChildIndicatorBounds(transaction).valueOf { it.`Terminal$DefaultImpls`(true) }
        }
        transaction.Terminal(cd.activateSession(transaction))
        // When this tag is present, the first public-key entry is removed and sent as a CardScheme
        // command, which takes precedence over the GEN_AC path.
        if (transaction.initialise(setFadingEdgeLength.setTransitionAlpha().activateSession())) {
            val tlv = transaction.getPublicKey().removeAt(0)
            id.activateSession(CardScheme(tlv))
            return KernelState.WAITING_FOR_PUT_DATA_RESPONSE_BEFORE_GEN_AC
        }
        // No qualifier means the next command cannot be built, so the card is rejected with
        // CARD_DATA_ERROR.
        val qualifier = cb.Terminal(transaction)
        if (qualifier != null) {
            id.activateSession(qualifier)
        } else {
            return cardDataError(transaction, fade)
        }
        return KernelState.WAITING_FOR_GEN_AC_1
    }

    // Runs the pending exchange when a capture session is flagged and enabled; NONE otherwise
    private suspend fun checkCaptureSession(
        transaction: ba,
        fade: setScrollBarDefaultDelayBeforeFade,
        id: getId
    ): KernelState {
        // The exchange needs both the tag and the session flag. If the tag after the flag is
        // missing, it returns NONE without sending anything.
        val session: setMinimumWidth<setTransitionGroup> = setDescendantFocusability(transaction)
        if (transaction.`activateSession$default`(setFadingEdgeLength.setContentCaptureSession().activateSession())
            && session.`TerminalSdk$Configuration`().TerminalSdk()
        ) {
            if (!transaction.Terminal(setFadingEdgeLength.setAccessibilityTraversalAfter().activateSession())) {
                return KernelState.NONE
            }
            // The TerminalException is passed to id before bo runs, so bo's state follows that
            // command.
            id.activateSession(
                TerminalException(
                    setImportantForContentCapture.activateSession(setFadingEdgeLength.setPressed().activateSession())
                )
            )
            return bo(transaction, fade, message, id, getClass).`Terminal$DefaultImpls`()
        }
        return KernelState.NONE
    }

    /**
     * Either tag is enough here: setNextClusterForwardId alone, or setNextFocusDownId with an
     * empty AuthorisationRequest(). The listener is always given CardData before the wait state is
     * returned.
     */
    private fun awaitFirstWriteFlag(
        transaction: ba,
        name: getCardholderName,
        cardDataListener: cj
    ): KernelState {
        transaction.getPayload()
        if (transaction.initialise(setFadingEdgeLength.setNextClusterForwardId().activateSession())
            || (transaction.initialise(setFadingEdgeLength.setNextFocusDownId().activateSession())
                && transaction.AuthorisationRequest().size == 0)
        ) {
            name.values(transaction)
            transaction.Terminal(setFadingEdgeLength.setNextFocusDownId())?.getTotalElapsedTimeout()
            transaction.Terminal(setFadingEdgeLength.setNextClusterForwardId())?.getTotalElapsedTimeout()
        }
        cardDataListener.values(transaction.CardData())
        return KernelState.WAITING_FOR_EMV_MODE_FIRST_WRITE_FLAG
    }

    /**
     * Shared by the signed-data and qualifier failures; it matches the missing-data exit except
     * for its CARD_DATA_ERROR cause.
     */
    private fun cardDataError(transaction: ba, fade: setScrollBarDefaultDelayBeforeFade): KernelState {
        getClass.activateSession(transaction)
        return message.`Terminal$DefaultImpls`(
            transaction,
            fade,
            UiRequestMessageId.ERROR_OTHER_CARD,
            UserInterfaceStatus.NOT_READY,
            suppressed = OutcomeStatus.END_APPLICATION,
            flag = true,
            alternateEnabled = UiRequestMessageId.ERROR_OTHER_CARD,
            tintList = L2Error.CARD_DATA_ERROR
        )
    }
}
