/*
 * Handles the card's reply to GPO and picks the next kernel state. valueOf first rejects a reply
 * whose activateSession() check fails. It then parses the reply as a tag 80 or tag 77 response
 * into two stored tags, and checks the card data and a configuration flag before proceedAfterGpo
 * continues. Each failure becomes an outcome built by endApplication or selectNext. On success,
 * either a relay resistance command is built and the state waits for its reply, or relay
 * resistance is marked not performed and br takes over.
 */
package com.nordarex.tsdk

/**
 * Keeps cardholderName for the relay resistance data, and language and callback for
 * proceedAfterGpo; the other four arguments go to bk.
 */
class bq(
    ba: ba,
    context: setScrollBarDefaultDelayBeforeFade,
    message: getMessage,
    applicationState: getId,
    private val cardholderName: TerminalServicesRequest,
    private val language: getCardholderName,
    private val callback: cj
) : bk(ba, context, message, applicationState) {

    /**
     * Each check returns at the first failure, so a parse error is reported before the
     * missing-data or configuration checks are reached.
     */
    override fun valueOf(_gpoResponse: getNumericCode): KernelState {

        // Parse GPO
        if (!_gpoResponse.activateSession()) {
            // A reply that fails activateSession() is logged with a code built from its valueOf().
            // It then goes to SELECT_NEXT with L2Error.STATUS_BYTES, without any parsing.
            SdkEventLog.values(20002, setImportantForContentCapture.`activateSession$default`(_gpoResponse.valueOf()))
            return selectNext(activateSession(), values(), _gpoResponse)
        }
        val parseError = parseGpoResponse(_gpoResponse, activateSession())
        if (parseError != null) {
            // xor true negates isNotEmpty(), so empty reply data logs 20003 and non-empty data
            // logs 20004; both end with the parse error returned.
            if (_gpoResponse.initialise().isNotEmpty() xor true) SdkEventLog.values(20003)
            else SdkEventLog.values(20004)
            return endApplication(activateSession(), values(), parseError)
        }
        // Ends only when neither tag is present; one tag alone passes this check.
        if (!activateSession().`activateSession$default`(setFadingEdgeLength.getPrivateKeyMemento().activateSession())
            && !activateSession().`activateSession$default`(setFadingEdgeLength.startTransaction().activateSession())
        ) {
            return endApplication(activateSession(), values(), L2Error.CARD_DATA_MISSING)
        }
        // Without this configuration flag the kernel ends with L2Error.MAGSTRIPE_NOT_SUPPORTED
        // instead of continuing.
        if (!setAlwaysDrawnWithCacheEnabled(activateSession()).`TerminalSdk$Configuration`().`TerminalSdk$Configuration`()) {
            return endApplication(activateSession(), values(), L2Error.MAGSTRIPE_NOT_SUPPORTED)
        }
        return proceedAfterGpo(activateSession(), values(), language, `Terminal$DefaultImpls`(), callback)

    }

    /**
     * Stores three values taken from background into the object from activateSession(), then waits
     * for the GPO reply.
     */
    override fun Terminal(background: setBackground): KernelState {
        activateSession().values(background.`Terminal$DefaultImpls`(), background.activateSession(), background.valueOf())
        return KernelState.WAITING_FOR_GPO_RESPONSE
    }

    /**
     * Stop path: ends the application with L3Error.STOP, passing null for the UI message and the
     * other optional fields.
     */
    override fun `activateSession$default`(): KernelState {
        return getMessage.valueOf(Terminal(), activateSession(), values(), OutcomeStatus.END_APPLICATION, null, null, null,
            L3Error.STOP, null, false, 184)
    }

    /**
     * Requests TRY_AGAIN restarting at B and passes on the value from the reply's values().
     */
    override fun values(_gpoResponse: getNumericCode): KernelState {
        return getMessage.valueOf(Terminal(), activateSession(), values(), OutcomeStatus.TRY_AGAIN, OutcomeStart.B,
            _gpoResponse.values(), null, null, null, false, 224)
    }

    /**
     * Stores the tag data and derived value that later steps need, then chooses between relay
     * resistance and the direct hand-off to br.
     */
    private fun proceedAfterGpo(
        application: ba,
        context: setScrollBarDefaultDelayBeforeFade,
        name: getCardholderName,
        applicationState: getId,
        callback: cj
    ): KernelState {

        val data = application.activateSession(setFadingEdgeLength.startTransaction())
        // The data is prefixed with its length as encoded by TlvLength; the combined bytes are
        // passed on only when the object below exists, otherwise nothing is sent.
        val lengthPrefixed = TlvLength(data.size).values() + data
        application.`activateSession$default`()?.activateSession()?.let { value ->
            TransactionType.activateSession(value, lengthPrefixed, null)
        }

        application.values(resolveNumericValue(application))
        val sdkConfig: setMinimumWidth<be> = aw(application)
        val config: setMinimumWidth<setLayoutTransition> = setAlwaysDrawnWithCacheEnabled(application)
        // Relay resistance is attempted only when both configuration flags are set; otherwise it
        // is recorded as not performed below.
        if (sdkConfig.`TerminalSdk$Configuration`().`activateSession$default`() && config.`TerminalSdk$Configuration`().getBeepVolume()) {
            val qualifier = relayResistanceQualifier(application)
            // callback runs before the command is handed to applicationState, and the state then
            // waits for the exchange relay resistance reply.
            callback.valueOf()
            applicationState.activateSession(qualifier)
            return KernelState.WAITING_FOR_EXCHANGE_RELAY_RESISTANCE_DATA_RESPONSE
        }

        // Records RRP_NOT_PERFORMED through the shared MarkRrpNotPerformed instance, then br
        // continues with the same application, context, name and state.
        setChildIndicatorBounds(application).valueOf(MarkRrpNotPerformed.valueOf)
        return br(Terminal()).valueOf(application, context, name, applicationState)

    }

    /**
     * Builds the relay resistance command from the setLeft tag object, filled with the
     * setOnGenericMotionListener tag data.
     */
    private fun relayResistanceQualifier(application: ba): ApduCommand {
        // If the setOnGenericMotionListener object exists, its value is set from cardholderName;
        // this runs before that tag's data is read below.
        application.Terminal(setFadingEdgeLength.setOnGenericMotionListener())
            ?.values(TerminalServicesRequest.values.Terminal(cardholderName, null))

        var rrn = application.Terminal(setFadingEdgeLength.setLeft())
        // Creates the object when it is missing and stores it in application, so later reads of
        // the setLeft tag find it.
        if (rrn == null) {
            rrn = getRrn.Terminal(setFadingEdgeLength.setLeft().activateSession())
            application.`Terminal$DefaultImpls`(rrn)
        }
        rrn.values(application.activateSession(setFadingEdgeLength.setOnGenericMotionListener()))
        return UiMessageCallbackKt(rrn.valueOf())
    }

    /**
     * Uses UI message ERROR_OTHER_CARD with NOT_READY; the outcome is END_APPLICATION carrying the
     * given L2 error.
     */
    private fun endApplication(application: ba, context: setScrollBarDefaultDelayBeforeFade, l2Error: L2Error): KernelState {
        val error = UiRequestMessageId.ERROR_OTHER_CARD
        return getMessage.`Terminal$DefaultImpls`(Terminal(), application, context, error, UserInterfaceStatus.NOT_READY, null,
            OutcomeStatus.END_APPLICATION, null, true, error, null, null, l2Error, null, null, null,
            null, null, null, null, false, false, null, 4191824)
    }

    /**
     * Unlike endApplication, this uses SELECT_NEXT starting at C, always reports
     * L2Error.STATUS_BYTES and passes on the reply's valueOf().
     */
    private fun selectNext(application: ba, context: setScrollBarDefaultDelayBeforeFade, response: getNumericCode): KernelState {
        val error = UiRequestMessageId.ERROR_OTHER_CARD
        return getMessage.`Terminal$DefaultImpls`(Terminal(), application, context, error, UserInterfaceStatus.NOT_READY, null,
            OutcomeStatus.SELECT_NEXT, OutcomeStart.C, null, error, null, response.valueOf(),
            L2Error.STATUS_BYTES, null, null, null, null, null, (-1).toByte(), null, false,
            false, null, 3011216)
    }

    companion object {
        /**
         * Reads the setCameraDistance tag when both flags are set, and the setRotation tag
         * otherwise. A missing tag falls back to a value built from that tag's valueOf().values().
         */
        private fun resolveNumericValue(application: ba): Long {
            val sdkConfig: setMinimumWidth<be> = aw(application)
            if (setAlwaysDrawnWithCacheEnabled(application).`TerminalSdk$Configuration`().setRedactedLogger()
                && sdkConfig.`TerminalSdk$Configuration`().TerminalSdk()
            ) {
                return application.Terminal(setFadingEdgeLength.setCameraDistance())?.valueOf()
                    ?.let(setImportantForContentCapture::`initialise$default`)
                    ?: setImportantForContentCapture.`initialise$default`(setImportantForContentCapture.activateSession("", setFadingEdgeLength.setCameraDistance().valueOf().values()))
            }
            return application.Terminal(setFadingEdgeLength.setRotation())?.valueOf()
                ?.let(setImportantForContentCapture::`initialise$default`)
                ?: setImportantForContentCapture.`initialise$default`(setImportantForContentCapture.activateSession("", setFadingEdgeLength.setRotation().valueOf().values()))
        }

        // Returns null when the response was parsed, otherwise the error to report
        private fun parseGpoResponse(response: getNumericCode, application: ba): L2Error? {
            // The count paired with the parsed object must equal the data length, so any bytes
            // after the first object cause a parse error.
            val rrp = getRrn.`Terminal$DefaultImpls`(response.initialise())
            if (rrp.second != response.initialise().size) return L2Error.PARSING_ERROR
            // A first byte of 0x77 selects format 2; anything else, including empty data, goes to
            // format 1, which accepts only 0x80.
            if (response.initialise().isNotEmpty() && response.initialise()[0] == 0x77.toByte()) {
                return parseFormat2(response, application)
            }

            return parseFormat1(response, rrp, application)
        }

        // Format 1 (tag 80): the first two bytes and the remainder are stored as separate tags
        private fun parseFormat1(response: getNumericCode, rrp: Pair<getRrn, Int>, application: ba): L2Error? {
            if (response.initialise().isNotEmpty() && response.initialise()[0] == 0x80.toByte()) {
                val first = rrp.first
                val length = first.activateSession().activateSession()
                // The value length must be at least 6 and 2 plus a multiple of 4: 6 and 10 pass,
                // while 8 fails because (8-2)%4 is 2. Both tags must also be absent, so stored
                // tags are never overwritten.
                if (length >= 6 && (length - 2) % 4 == 0
                    && !application.`activateSession$default`(setFadingEdgeLength.getPrivateKeyMemento().activateSession())
                    && !application.`activateSession$default`(setFadingEdgeLength.startTransaction().activateSession())
                ) {
                    // For example, a 10-byte value stores bytes 0..1 under getPrivateKeyMemento
                    // and bytes 2..9 under startTransaction.
                    application.`Terminal$DefaultImpls`(getRrn.Terminal(setFadingEdgeLength.getPrivateKeyMemento().activateSession(),
                        first.valueOf().sliceArray(0..1)))
                    application.`Terminal$DefaultImpls`(getRrn.Terminal(setFadingEdgeLength.startTransaction().activateSession(),
                        first.valueOf().sliceArray(2 until first.valueOf().size)))
                    return null
                }
            }
            return L2Error.PARSING_ERROR
        }

        // Format 2 (tag 77): both tags must be present in the template
        private fun parseFormat2(response: getNumericCode, application: ba): L2Error? {
            if (response.TerminalSdk().activateSession(setFadingEdgeLength.getPrivateKeyMemento().activateSession()) != null
                && response.TerminalSdk().activateSession(setFadingEdgeLength.startTransaction().activateSession()) != null
            ) {
                // Every entry must pass both createTerminal() and setLogger(); the first entry
                // that fails is logged with 20005 and ends parsing.
                for (rrn in response.TerminalSdk()) {
                    if (rrn.createTerminal() && rrn.setLogger()) continue
                    SdkEventLog.values(20005, getIssuerData.`Terminal$DefaultImpls`(rrn.Terminal().Terminal()))
                    return L2Error.PARSING_ERROR
                }
                // Stores the whole template through application; a false result is a parse error
                // even after the entry checks have passed.
                if (!application.`Terminal$DefaultImpls`(response.initialise(), TagTemplate._77)) {
                    return L2Error.PARSING_ERROR
                }
                return null
            }

            // If either tag is missing, the result is CARD_DATA_MISSING rather than a parse error.
            return L2Error.CARD_DATA_MISSING
        }
    }

}
