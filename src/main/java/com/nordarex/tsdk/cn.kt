/*
 * Runs one step of a card transaction kernel after card records have been read. It checks that the
 * needed records are present and consistent, derives a cryptogram type, checks transaction
 * restrictions, tries offline authentication, picks a cardholder verification result and reads
 * balance data, then builds an outcome. Terminal() is the entry point and calls the private
 * helpers in a fixed order, returning early with a waiting or error KernelState when a check
 * fails. The helpers read and change the one session object returned by activateSession(), mostly
 * by looking up records with setFadingEdgeLength keys and calling Terminal(true) or values(true)
 * on it. The final state comes from goOnline, approved or declined, chosen from two session
 * getters read at the end.
 */
package com.nordarex.tsdk

/**
 * The first three constructor arguments go only to co. The three kept as properties are used for
 * the key lookup by aid and key index (terminalData), the PAN test in checkTransactionRestrictions
 * (transactionStaticData) and the fallback value when the deactivate() record is absent (card).
 */
internal class cn(
    transactionHandler: ch,
    tlvOps: setScrollBarDefaultDelayBeforeFade,
    stepCheckTarget: cq,
    private val terminalData: t,
    private val transactionStaticData: getValueQualifier,
    private val card: setContentCaptureSession,
) : co(transactionHandler, tlvOps, stepCheckTarget) {

    /**
     * Gets the next KernelState in stages. A card data error comes from a false
     * startTransaction(), a failed hasRequiredData or a PAN mismatch, and createTerminal() true
     * gives the max-limit error. Later, only a non-NONE result from checkTransactionRestrictions
     * or terminalDataError stops it before one of the three outcome builders runs.
     */
    override fun Terminal(): KernelState {
        // When getTotalElapsedTimeout() reports DataExchangeCommand.READ_RECORD, the step returns
        // the waiting state before any check or flag update runs.
        if (activateSession().getTotalElapsedTimeout() == DataExchangeCommand.READ_RECORD) {
            return KernelState.WAITING_FOR_EMV_READ_RECORD_RESPONSE
        }
        if (!activateSession().startTransaction()) {
            return cardDataError()
        }
        // Checked after startTransaction(), so a session that fails that call reports a card data
        // error rather than the limit error.
        if (activateSession().Terminal().createTerminal()) {
            return maxLimitExceeded()
        }
        // view holds the setEmptyView configuration that updateFlags, hasOptionalTags and the
        // NO_CVM step below read; selectCvm calls setEmptyView on the same session itself.
        val view = setEmptyView(activateSession())
        // hasRequiredData runs first, so panMatches is reached only when the required records
        // check passes.
        if (!hasRequiredData(view) || !panMatches()) {
            return cardDataError()
        }

        // Fall back to default data when the card returned none
        val cryptogramData = activateSession().Terminal(setFadingEdgeLength.GetCardDataFailed())
            ?: createDefaultCardData(activateSession())
        // The type is taken from the first byte of that record through
        // setAccessibilityTraversalAfter.Terminal with 6. The loop below compares it with the code
        // of each CidCryptogramType, so it must equal one of those codes to yield a non-null
        // cryptogram.
        val cryptogramType = setAccessibilityTraversalAfter.Terminal(cryptogramData.valueOf().first(), 6)

        // Runs after the data checks, so an early card data error returns without calling
        // updateFlags. The second argument is the fz transaction type read from setSelectedGroup's
        // configuration.
        updateFlags(
            view,
            setSelectedGroup(activateSession()).`TerminalSdk$Configuration`().`activateSession$default`(),
            cryptogramType
        )

        // Restrictions and offline authentication run only while both AuthorisationRequest() and
        // getPrivateKeyMemento() are false.
        if (!activateSession().AuthorisationRequest() && !activateSession().getPrivateKeyMemento()) {
            val restriction = checkTransactionRestrictions()
            // KernelState.NONE means carry on, even when the check called Terminal(true) first;
            // any other state ends processing here.
            if (restriction != KernelState.NONE) {
                return restriction
            }
            if (!performOfflineAuth()) {
                val offlineConfig: setMinimumWidth<setWebViewRenderProcessClient> =
                    setFindListener(activateSession())
                // Both branches need initialise$default() to be non-null and its configuration to
                // be a setChildDivider, otherwise the !! or the cast throws. If
                // offlineConfig.initialise() is true and that configuration's
                // `TerminalSdk$Configuration`() is false, values(true) is set; otherwise the
                // branch below runs.
                if (offlineConfig.`TerminalSdk$Configuration`().initialise() &&
                    !(activateSession().Terminal().`initialise$default`()!!
                        .`TerminalSdk$Configuration`() as setChildDivider).`TerminalSdk$Configuration`()
                ) {
                    activateSession().values(true)
                } else {
                    // A terminal data error is returned only when getHapticFeedbackEnabled() and
                    // the setChildDivider's initialise() are both true; in every other case
                    // Terminal(true) is called and processing goes on.
                    if (offlineConfig.`TerminalSdk$Configuration`().getHapticFeedbackEnabled() &&
                        (activateSession().Terminal().`initialise$default`()!!
                            .`TerminalSdk$Configuration`() as setChildDivider).initialise()
                    ) {
                        return terminalDataError()
                    }
                    activateSession().Terminal(true)
                }
            }
        }

        values().Terminal(valueOf())
        // cvmCode stays N_A when AuthorisationRequest() is true. Neither the online nor the
        // approved branch below matches then, so declined receives N_A.
        var cvmCode = OutcomeCvm.N_A
        if (!activateSession().AuthorisationRequest()) {
            var cryptogram: CidCryptogramType? = null
            // Linear search. cryptogram stays null when no code matches, and selectCvm accepts
            // null; only ARQC gets the shortcut for a missing confirmation record there.
            for (cvm in CidCryptogramType.values()) {
                if (cvm.`Terminal$DefaultImpls`() == cryptogramType) {
                    cryptogram = cvm
                    break
                }
            }
            cvmCode = selectCvm(cryptogram)
            // selectCvm never returns N_A, so NO_CVM here covers both a chosen no-CVM result and
            // its fallback. view's getProcessingTimeout() then decides whether Terminal(true) is
            // also called.
            if (cvmCode == OutcomeCvm.NO_CVM) {
                if (view.`TerminalSdk$Configuration`().getProcessingTimeout()) {
                    activateSession().Terminal(true)
                }
            }
        }

        // Balance read from the card, if available
        var balanceType =
            ValueQualifierKind.NONE
        // These stay null and balanceType stays NONE unless deactivate().activateSession() is true
        // and the setScrollbarFadingEnabled record exists. tag9f79cap can be null even then, when
        // its own setOnScrollChangeListener record is absent.
        var tag9f79: ByteArray? = null
        var tag9f79cap: ByteArray? = null
        if (activateSession().deactivate().activateSession()) {
            val tag9f79Resp =
                activateSession().Terminal(setFadingEdgeLength.setScrollbarFadingEnabled())
            if (tag9f79Resp != null) {
                balanceType =
                    ValueQualifierKind.BALANCE
                tag9f79 = tag9f79Resp.valueOf()
                tag9f79cap = activateSession().Terminal(setFadingEdgeLength.setOnScrollChangeListener())?.valueOf()
            }
        }

        // getPrivateKeyMemento() true with AuthorisationRequest() false goes online, and both
        // false approves. AuthorisationRequest() true falls through to declined.
        if (activateSession().getPrivateKeyMemento() && !activateSession().AuthorisationRequest()) {
            return goOnline(
                balanceType,
                tag9f79,
                tag9f79cap,
                cvmCode
            )
        }
        if (!activateSession().getPrivateKeyMemento() && !activateSession().AuthorisationRequest()) {
            return approved(
                cvmCode,
                balanceType,
                tag9f79,
                tag9f79cap
            )
        }
        return declined(
            balanceType,
            tag9f79,
            tag9f79cap,
            cvmCode
        )
    }


    /**
     * Returns true when the card has no getResponseHandler record, so the check is skipped rather
     * than failed. Otherwise both values become strings with every "F" removed before comparing:
     * "12345F" from the card and "12345" from the application configuration match, while "12345"
     * and "12346" do not.
     */
    private fun panMatches(): Boolean {
        val maskedPan = activateSession().Terminal(setFadingEdgeLength.getResponseHandler())?.valueOf()
            ?.let { setImportantForContentCapture.activateSession(it) }?.replace("F", "")
            ?: return true

        // The application value is decoded with Kotlin's String(ByteArray), which uses UTF-8,
        // while the card value goes through setImportantForContentCapture.activateSession.
        val applPan = setMultiChoiceModeListener(activateSession()).`TerminalSdk$Configuration`().`activateSession$default`()
            .let { String(it).replace("F","") }
        return applPan == maskedPan
    }

    /**
     * Unlike the other error helpers, this passes no UserInterfaceStatus to cq.valueOf.
     */
    private fun maxLimitExceeded(): KernelState {
        return cq.valueOf(values(), activateSession(), valueOf(), L2Error.MAX_LIMIT_EXCEEDED)
    }

    /**
     * Used by Terminal() for a failed startTransaction(), missing required data and a PAN
     * mismatch.
     */
    private fun cardDataError(): KernelState {
        return cq.valueOf(
            values(),
            activateSession(),
            valueOf(),
            UserInterfaceStatus.PROCESSING_ERROR,
            L2Error.CARD_DATA_ERROR
        )
    }

    /**
     * Works in two passes over the same setLayerPaint key, and the second pass can overwrite the
     * first. For example, a first pass with TerminalSdk(key), getProcessingTimeout() and
     * setLogger() true gives OBTAIN_SIGNATURE. If `activateSession$default`(key) is also true and
     * the listener's TerminalSdk() and the card's setRedactedLogger() are true, the result becomes
     * ONLINE_PIN.
     */
    private fun selectCvm(cryptogram: CidCryptogramType?): OutcomeCvm {
        var cvmCode = OutcomeCvm.N_A
        val cardConfig: setMinimumWidth<setChildDivider> = setEmptyView(activateSession())
        if (!activateSession().AuthorisationRequest()) {
            // First pass: setLogger() gives a signature. Otherwise getDiscoveryTimeout() and
            // setRedactedLogger() together give online PIN. If neither applies, Terminal(true) is
            // called and cvmCode stays N_A.
            if (activateSession().TerminalSdk(setFadingEdgeLength.setLayerPaint().activateSession()) &&
                cardConfig.`TerminalSdk$Configuration`().getProcessingTimeout()
            ) {
                if (cardConfig.`TerminalSdk$Configuration`().setLogger()) {
                    cvmCode = OutcomeCvm.OBTAIN_SIGNATURE
                } else if (cardConfig.`TerminalSdk$Configuration`().getDiscoveryTimeout() &&
                    cardConfig.`TerminalSdk$Configuration`().setRedactedLogger()
                ) {
                    cvmCode = OutcomeCvm.ONLINE_PIN
                } else {
                    activateSession().Terminal(true)
                }
            }

            // Second pass, checked in order: online PIN from the listener and card settings, then
            // the confirmation-code route, then a signature when the card's setLogger() and the
            // listener's `activateSession$default`() are both true.
            if (activateSession().`activateSession$default`(setFadingEdgeLength.setLayerPaint().activateSession())) {
                val listener = setFindListener(activateSession())
                if (listener.`TerminalSdk$Configuration`().TerminalSdk() &&
                    cardConfig.`TerminalSdk$Configuration`().setRedactedLogger()
                ) {
                    cvmCode = OutcomeCvm.ONLINE_PIN
                    activateSession().values(true)
                } else if (listener.`TerminalSdk$Configuration`().setRedactedLogger()) {
                    // A missing setScrollBarSize record counts as verified only for an ARQC
                    // cryptogram. A record shorter than seven bytes, or a code mismatch, calls
                    // Terminal(true) and leaves cvmCode as it was.
                    val confirmation = activateSession().Terminal(setFadingEdgeLength.setScrollBarSize())
                    if (confirmation == null) {
                        if (cryptogram == CidCryptogramType.ARQC) {
                            cvmCode = OutcomeCvm.CONFIRMATION_CODE_VERIFIED
                        } else {
                            activateSession().Terminal(true)
                        }
                    } else if (confirmation.valueOf().size >= 7) {
                        // Compare two bytes of the card's confirmation code with the terminal's
                        val cardCode = ByteArray(2)
                        val terminalCode = ByteArray(2)
                        // Bytes 5 and 6 of the card record, hence the minimum size of seven, are
                        // compared with bytes 0 and 1 of listener.valueOf(). That array must hold
                        // at least two bytes or arraycopy throws IndexOutOfBoundsException.
                        System.arraycopy(confirmation.valueOf(), 5, cardCode, 0, 2)
                        System.arraycopy(listener.valueOf(), 0, terminalCode, 0, 2)
                        // Both pairs go through the same conversion as in panMatches, and the
                        // resulting strings are compared by value.
                        if (setImportantForContentCapture.activateSession(cardCode) ==
                            setImportantForContentCapture.activateSession(terminalCode)
                        ) {
                            cvmCode = OutcomeCvm.CONFIRMATION_CODE_VERIFIED
                        } else {
                            activateSession().Terminal(true)
                        }
                    } else {
                        activateSession().Terminal(true)
                    }
                } else if (cardConfig.`TerminalSdk$Configuration`().setLogger() &&
                    listener.`TerminalSdk$Configuration`().`activateSession$default`()
                ) {
                    cvmCode = OutcomeCvm.OBTAIN_SIGNATURE
                }
            }
        }

        // Fallback when neither pass picked a method. Terminal(true) is called only if
        // getProcessingTimeout() is set, and N_A never leaves this method.
        if (cvmCode == OutcomeCvm.N_A && cardConfig.`TerminalSdk$Configuration`().getProcessingTimeout()) {
            cvmCode = OutcomeCvm.NO_CVM
            activateSession().Terminal(true)
        }
        if (cvmCode == OutcomeCvm.N_A) cvmCode = OutcomeCvm.NO_CVM
        return cvmCode
    }

    /**
     * Reports whether offline authentication succeeded, and it does not throw. It needs the status
     * or response record plus the GetCardDataErrorCause record, whose first byte is the key index
     * that terminalData uses with the aid to find a public key. It then either appends a record to
     * AuthorisationResponse(), verifies the status data, or recovers data from the response
     * record.
     */
    private fun performOfflineAuth(): Boolean {
        try {
            val status = activateSession().Terminal(setFadingEdgeLength.getRedactedMessage())
            val response =
                activateSession().Terminal(setFadingEdgeLength.getApplicationFilteringSelectors())
            // With neither record present there is nothing to verify, so the caller takes its
            // failure path.
            if (status == null && response == null) {
                return false
            }
            if (activateSession().Terminal(setFadingEdgeLength.GetCardDataErrorCause()) == null) {
                return false
            }
            val handler = activateSession()
            val aid = activateSession().valueOf().valueOf()
            val keyIndex = activateSession().Terminal(setFadingEdgeLength.GetCardDataErrorCause())?.valueOf()?.first()
            val publicKey = terminalData.`Terminal$DefaultImpls`(handler, aid, keyIndex) ?: return false

            val record = activateSession()
                .`initialise$default`(setFadingEdgeLength.getPrivateKeyMemento().activateSession())
            // The appended record must fit in 2048 bytes together with what
            // AuthorisationResponse() already holds.
            val usedLength = activateSession().AuthorisationResponse().`Terminal$DefaultImpls`().size
            if (record != null &&
                activateSession().`activateSession$default`(setFadingEdgeLength.setActivated().activateSession())
            ) {
                // For example, with 2000 bytes used and a 40-byte record, 48 >= 40, so the record
                // is appended and that call's result is returned; a 60-byte record returns false.
                // This branch returns before either verification below runs.
                return if (2048 - usedLength >= record.valueOf().size) {
                    activateSession().AuthorisationResponse()
                        .values(activateSession().Terminal(setFadingEdgeLength.getPrivateKeyMemento())!!)
                } else false
            }

            // When both records exist, the status path is taken and the response path is never
            // tried.
            if (status != null) {
                val authResult = activateSession().Terminal(setFadingEdgeLength.setScrollBarSize()) ?: return false
                // Only a first byte of exactly 1 lets the status verification go on. An empty
                // array throws here and is caught below as false.
                if (authResult.valueOf()[0] != 1.toByte()) {
                    return false
                }
                val statusData = activateSession().Terminal(setFadingEdgeLength.getRedactedMessage())?.valueOf()
                    ?: return false
                // A null from cl_2().values ends with false. A non-null result is handed to
                // setSubtitleTextAppearance.Terminal with the session before returning true.
                val result = cl_2().values(activateSession(), publicKey, statusData) ?: return false
                setSubtitleTextAppearance.Terminal(activateSession(), result)
                return true
            }

            if (response == null) {
                return false
            }
            val responseData = activateSession().Terminal(setFadingEdgeLength.getApplicationFilteringSelectors())
                ?.valueOf() ?: return false
            val recovered = cl_2().valueOf(activateSession(), publicKey, responseData) ?: return false
            // An existing GetCardDataResult record is reused; otherwise a new getRrn is built from
            // the recovered bytes. Either way it is stored through `Terminal$DefaultImpls`, as
            // createDefaultCardData stores its record.
            val resultRecord = activateSession().Terminal(setFadingEdgeLength.GetCardDataResult())
                ?: getRrn.Terminal(setFadingEdgeLength.GetCardDataResult().activateSession(), recovered)
            activateSession().`Terminal$DefaultImpls`(resultRecord)
            return true
        } catch (e: Exception) {
            SdkEventLog.Terminal("Fail to do offline auth")
            return false
        }
    }

    /**
     * Uses the message from UiRequestMessageId.DefaultImpls.Terminal(). The balance fields and CVM
     * result are passed through unchanged, so a declined outcome still carries balance data when
     * it was read.
     */
    private fun declined(
        balanceType: ValueQualifierKind,
        tag9f79: ByteArray?,
        tag9f79cap: ByteArray?,
        secondCvm: OutcomeCvm
    ): KernelState {
        return values().Terminal(
            activateSession(),
            valueOf(),
            UiRequestMessageId.DefaultImpls.Terminal(),
            OutcomeStatus.DECLINED,
            balanceType,
            tag9f79,
            tag9f79cap,
            secondCvm
        )
    }

    /**
     * Takes cvmResult first, unlike declined and goOnline, which take it last; the call in
     * Terminal() matches this order. The signature message is chosen only for OBTAIN_SIGNATURE, so
     * ONLINE_PIN or NO_CVM give APPROVED.
     */
    private fun approved(
        cvmResult: OutcomeCvm,
        balanceType: ValueQualifierKind,
        tag9f79Bal: ByteArray?,
        tag9f79CapBal: ByteArray?,
    ): KernelState {
        val statusType =
            if (cvmResult == OutcomeCvm.OBTAIN_SIGNATURE) UiRequestMessageId.APPROVED_SIGN
            else UiRequestMessageId.APPROVED
        return values().Terminal(
            activateSession(),
            valueOf(),
            statusType,
            OutcomeStatus.APPROVED,
            balanceType,
            tag9f79Bal,
            tag9f79CapBal,
            cvmResult
        )
    }

    /**
     * Builds the online request outcome with the wait message, passing the same balance and CVM
     * data as the other two outcome builders.
     */
    private fun goOnline(
        balanceType: ValueQualifierKind,
        tag9f79Bal: ByteArray?,
        tag9f79CapBal: ByteArray?,
        cvmResult: OutcomeCvm,
    ): KernelState {
        return values().Terminal(
            activateSession(), valueOf(),
            UiRequestMessageId.AUTHORISING_PLEASE_WAIT,
            OutcomeStatus.ONLINE_REQUEST,
            balanceType,
            tag9f79Bal,
            tag9f79CapBal,
            cvmResult
        )
    }

    /**
     * Returned by Terminal() when offline authentication fails and the offline configuration flags
     * call for a terminal data error.
     */
    private fun terminalDataError(): KernelState {
        return cq.valueOf(
            values(),
            activateSession(),
            valueOf(),
            UserInterfaceStatus.PROCESSING_ERROR,
            L2Error.TERMINAL_DATA_ERROR
        )
    }

    /**
     * Calls Terminal(true) and returns NONE, the same pair of steps written inline elsewhere in
     * checkTransactionRestrictions.
     */
    private fun markAndContinue(): KernelState {
        activateSession().Terminal(true)
        return KernelState.NONE
    }

    /**
     * Returns NONE whenever processing may continue, often after calling Terminal(true). The only
     * error state comes from processingTerminalDataError, reached through the cash and cashback
     * country rules.
     */
    private fun checkTransactionRestrictions(): KernelState {
        var tsi = setImportantForAutofill.Terminal(activateSession().activateSession(setFadingEdgeLength.setOnClickListener()))
        val tvrRecord = activateSession().Terminal(setFadingEdgeLength.deactivate())
        var tvr = tvrRecord?.valueOf()
            ?.let { setImportantForAutofill.Terminal(it) } ?: card.Terminal()
        // tvr falls back to card.Terminal() when the deactivate() record is missing. That case, or
        // tsi.Terminal(tvr) above zero, sends control to the setFindListener flag: false calls
        // Terminal(true) and skips all later checks; true sets values(true) and continues.
        if (tvrRecord == null || tsi.Terminal(tvr) > 0) {
            if (!setFindListener(activateSession()).`TerminalSdk$Configuration`().`TerminalSdk$Configuration`()) {
                activateSession().Terminal(true)
                return KernelState.NONE
            }
            activateSession().values(true)
        }

        val pan = activateSession().Terminal(setFadingEdgeLength.getResponseHandler())?.valueOf()
            ?.let { setImportantForContentCapture.activateSession(it) }
        // When deactivate().TerminalSdk() is true and transactionStaticData.activateSession
        // returns true for the PAN (second argument null), checks end with Terminal(true) and
        // NONE. pan is null when its record is absent.
        if (activateSession().deactivate().TerminalSdk() && transactionStaticData.activateSession(pan, null)) {
            activateSession().Terminal(true)
            return KernelState.NONE
        }

        // The setRevealOnFocusHint record is read again for each candidate. transactionType is
        // null when the record is missing or no code matches, and then neither branch below
        // applies.
        val transactionType = fz.values().firstOrNull { type ->
            val code = type.`Terminal$DefaultImpls`()
            val typeData = activateSession().Terminal(setFadingEdgeLength.setRevealOnFocusHint())?.valueOf()
            typeData != null && code == typeData.first()
        }

        val issuerCountryRecord = activateSession().Terminal(setFadingEdgeLength.getProcessingResult())
        val terminalCountryRecord = activateSession().Terminal(setFadingEdgeLength.registerForContextMenu())
        val usageConfig: setMinimumWidth<setPersistentDrawingCache> = setOnHierarchyChangeListener(activateSession())
        val readerConfig: setMinimumWidth<setWebViewRenderProcessClient> = setFindListener(activateSession())
        val issuerCountry = issuerCountryRecord?.valueOf()?.let { setImportantForContentCapture.activateSession(it) }
        val terminalCountry = terminalCountryRecord?.valueOf()?.let { setImportantForContentCapture.activateSession(it) }

        // Cash is checked unconditionally, and cash disbursement only when
        // deactivate().createTerminal() is true. For example, an issuer record with no terminal
        // country record compares a value with null, so the TerminalSdk() setting decides; equal
        // country strings use initialise().
        if (transactionType == fz.CASH ||
            (transactionType == fz.CASH_DISBURSEMENT && activateSession().deactivate().createTerminal())
        ) {
            // A missing issuer country record cannot be compared, so Terminal(true) is called and
            // processing continues rather than failing.
            if (issuerCountryRecord == null) {
                activateSession().Terminal(true)
                return KernelState.NONE
            }
            val allowed = if (issuerCountry == terminalCountry) {
                usageConfig.`TerminalSdk$Configuration`().initialise()
            } else {
                usageConfig.`TerminalSdk$Configuration`().TerminalSdk()
            }
            if (!allowed) {
                // A disallowed transaction is an error unless both the setLayerPaint key check and
                // readerConfig's getTotalElapsedTimeout() are false; in that case Terminal(true)
                // and NONE follow.
                if (!activateSession().TerminalSdk(setFadingEdgeLength.setLayerPaint().activateSession()) &&
                    !readerConfig.`TerminalSdk$Configuration`().getTotalElapsedTimeout()
                ) {
                    activateSession().Terminal(true)
                    return KernelState.NONE
                }
                return processingTerminalDataError()
            }
        }

        // Repeats the cash rules, gated by deactivate().`activateSession$default`() and using
        // readerConfig's setLogger() in place of getTotalElapsedTimeout().
        if (transactionType == fz.PURCHASE_WITH_CASHBACK && activateSession().deactivate().`activateSession$default`()) {
            if (issuerCountryRecord == null) {
                activateSession().Terminal(true)
                return KernelState.NONE
            }
            val allowed = if (issuerCountry == terminalCountry) {
                usageConfig.`TerminalSdk$Configuration`().initialise()
            } else {
                usageConfig.`TerminalSdk$Configuration`().TerminalSdk()
            }
            if (!allowed) {
                if (!activateSession().TerminalSdk(setFadingEdgeLength.setLayerPaint().activateSession()) &&
                    !readerConfig.`TerminalSdk$Configuration`().setLogger()
                ) {
                    // markAndContinue's NONE is not returned here, but the method ends with NONE
                    // below, so the outcome matches the cash branch.
                    markAndContinue()
                } else {
                    return processingTerminalDataError()
                }
            }
        }
        return KernelState.NONE
    }


    /**
     * Builds the same PROCESSING_ERROR and TERMINAL_DATA_ERROR pair as terminalDataError; used for
     * the country rule failures.
     */
    private fun processingTerminalDataError(): KernelState {
        return cq.valueOf(
            values(),
            activateSession(),
            valueOf(),
            UserInterfaceStatus.PROCESSING_ERROR,
            L2Error.TERMINAL_DATA_ERROR
        )
    }

    /**
     * Evaluated left to right with short-circuit: the setOnDragListener record lookup, then
     * hasTransactionTags, then hasMandatoryTags, which ends in hasOptionalTags. The first false
     * stops the rest.
     */
    private fun hasRequiredData(view: setEmptyView): Boolean {
        return activateSession().Terminal(setFadingEdgeLength.setOnDragListener()) != null &&
            hasTransactionTags() &&
            hasMandatoryTags(view)
    }

    private fun hasMandatoryTags(view: setEmptyView): Boolean {
        // Returns false as soon as `TerminalSdk$Configuration` is true for any of the seven keys
        // below. Only when all seven are false does the result depend on hasOptionalTags.
        if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.getPrivateKeyMemento().activateSession())) {
            return false
        }
        if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.getExpirationDateMonth().activateSession())) {
            return false
        }
        if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.complete().activateSession())) {
            return false
        }
        if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.TransactionApproved().activateSession())) {
            return false
        }
        if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.getNumericCode().activateSession())) {
            return false
        }
        if (activateSession().`TerminalSdk$Configuration`(
                setFadingEdgeLength.setVerticalScrollbarThumbDrawable().activateSession()
            )
        ) {
            return false
        }
        if (activateSession().`TerminalSdk$Configuration`(
                setFadingEdgeLength.`TerminalSdk$Configuration$Companion`().activateSession()
            )
        ) {
            return false
        }
        return hasOptionalTags(view)
    }

    private fun hasOptionalTags(view: setEmptyView): Boolean {
        // Three gates return true early: isConditionMet() false, view's getHapticFeedbackEnabled()
        // false, or deactivate().valueOf() false. Only when all three hold are the keys below
        // examined.
        if (!isConditionMet()) {
            return true
        }
        if (!view.`TerminalSdk$Configuration`().getHapticFeedbackEnabled()) {
            return true
        }
        if (!activateSession().deactivate().valueOf()) {
            return true
        }
        // Fails only when all three keys are flagged together; one or two flagged keys pass on to
        // the per-record checks.
        if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.getRedactedMessage().activateSession()) &&
            activateSession().`TerminalSdk$Configuration`(
                setFadingEdgeLength.getApplicationFilteringSelectors().activateSession()
            ) &&
            activateSession().`TerminalSdk$Configuration`(
                setFadingEdgeLength.`TerminalSdk$Configuration$Companion`().activateSession()
            )
        ) {
            return false
        }

        // For the status key read by performOfflineAuth, GetCardDataErrorCause must not be
        // flagged, terminalData must find a key for the aid and key index, and none of seven
        // further keys may be flagged. keyIndex is null when its record is absent, and the lookup
        // receives that null.
        if (activateSession().Terminal(setFadingEdgeLength.getRedactedMessage().activateSession())) {
            if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.GetCardDataErrorCause().activateSession())) {
                return false
            }
            val handler = activateSession()
            val aid = activateSession().valueOf().valueOf()
            val keyIndex = activateSession().Terminal(setFadingEdgeLength.GetCardDataErrorCause())?.valueOf()?.get(0)
            if (terminalData.`Terminal$DefaultImpls`(handler, aid, keyIndex) == null) {
                return false
            }
            if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.TransactionResult().activateSession()) ||
                activateSession().`TerminalSdk$Configuration`(
                    setFadingEdgeLength.TransactionProcessingResult().activateSession()
                ) ||
                activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.UiMessage().activateSession()) ||
                activateSession().`TerminalSdk$Configuration`(
                    setFadingEdgeLength.TerminalCreationFailureCause().activateSession()
                ) ||
                activateSession().`TerminalSdk$Configuration`(
                    setFadingEdgeLength.TerminalCreationFailure().activateSession()
                ) ||
                activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.setScrollBarSize().activateSession()) ||
                activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.getResponseHandler().activateSession())
            ) {
                return false
            }
        }

        // The response key gets the same key lookup but checks only four further keys.
        if (activateSession().Terminal(setFadingEdgeLength.getApplicationFilteringSelectors().activateSession())) {
            if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.GetCardDataErrorCause().activateSession())) {
                return false
            }
            val handler = activateSession()
            val aid = activateSession().valueOf().valueOf()
            val keyIndex = activateSession().Terminal(setFadingEdgeLength.GetCardDataErrorCause())?.valueOf()?.get(0)
            if (terminalData.`Terminal$DefaultImpls`(handler, aid, keyIndex) == null) {
                return false
            }
            if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.TransactionResult().activateSession()) ||
                activateSession().`TerminalSdk$Configuration`(
                    setFadingEdgeLength.TransactionProcessingResult().activateSession()
                ) ||
                activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.UiMessage().activateSession()) ||
                activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.getResponseHandler().activateSession())
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Returns true unless the getPrivateKeyMemento key is present. When it is present,
     * setAlwaysDrawnWithCacheEnabled's initialise() gives the result. A present valueOf() record
     * overrides that with setAccessibilityTraversalAfter.values applied to its second byte and 4,
     * and that record needs at least two bytes or get(1) throws.
     */
    private fun isConditionMet(): Boolean {
        return if (activateSession().Terminal(setFadingEdgeLength.getPrivateKeyMemento().activateSession())) {
            var result = setAlwaysDrawnWithCacheEnabled(activateSession()).`TerminalSdk$Configuration`().initialise()
            if (activateSession().Terminal(setFadingEdgeLength.valueOf().activateSession())) {
                val flags = activateSession().Terminal(setFadingEdgeLength.valueOf())?.valueOf()?.get(1)
                result = flags != null && setAccessibilityTraversalAfter.values(flags, 4)
            }
            result
        } else true
    }

    /**
     * Fails on the first of eight checks that matches. The getProcessingTimeout key fails only
     * together with fz.DefaultImpls.values(expDate). expDate comes from the setRevealOnFocusHint
     * record, or an empty string when that record is absent.
     */
    private fun hasTransactionTags(): Boolean {
        val expDate = activateSession().`initialise$default`(setFadingEdgeLength.setRevealOnFocusHint().activateSession())
            ?.valueOf()
            ?.let { setImportantForContentCapture.activateSession(it) } ?: ""

        if (activateSession().`TerminalSdk$Configuration`(
                setFadingEdgeLength.`TerminalSdk$Configuration`().activateSession()
            )
        ) {
            return false
        }
        if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.getProcessingTimeout().activateSession()) &&
            fz.DefaultImpls.values(expDate)
        ) {
            return false
        }
        if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.CurrencyKt().activateSession())) {
            return false
        }
        if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.setOnScrollChangeListener().activateSession())) {
            return false
        }
        if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.setOnClickListener().activateSession())) {
            return false
        }
        if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.setRevealOnFocusHint().activateSession())) {
            return false
        }
        if (activateSession().`TerminalSdk$Configuration`(setFadingEdgeLength.registerForContextMenu().activateSession())) {
            return false
        }
        if (activateSession().`TerminalSdk$Configuration`(
                setFadingEdgeLength.setOnGenericMotionListener().activateSession()
            )
        ) {
            return false
        }
        return true
    }

    /**
     * Sets two session values from the cryptogram type. Terminal gets true for an AAC code outside
     * a refund, or for a code that is none of AAC, ARQC or TC. values gets true for ARQC or when
     * view's getTotalElapsedTimeout() is set. For example, ARQC gives Terminal(false) and
     * values(true), and AAC with fz.REFUND gives Terminal(false).
     */
    private fun updateFlags(view: setEmptyView, type: fz?, cryptogramType: Byte) {
        val handler = activateSession()
        val aac = CidCryptogramType.AAC
        handler.Terminal(
            (cryptogramType == aac.`Terminal$DefaultImpls`() && type != fz.REFUND) ||
                (cryptogramType != aac.`Terminal$DefaultImpls`() &&
                    cryptogramType != CidCryptogramType.ARQC.`Terminal$DefaultImpls`() &&
                    cryptogramType != CidCryptogramType.TC.`Terminal$DefaultImpls`())
        )
        val cvmHandler = activateSession()
        cvmHandler.values(
            cryptogramType == CidCryptogramType.ARQC.`Terminal$DefaultImpls`() ||
                view.`TerminalSdk$Configuration`().getTotalElapsedTimeout()
        )
    }

    companion object Statics {
        /**
         * Builds the GetCardDataFailed record used when the card returned none. It fills the
         * record from its own activateSession().values().values(), then calls
         * setImportantForContentCapture.activateSession on its bytes at offset 0 with 7 and 6,
         * passing setAccessibilityTraversalAfter.values of af with 5 and with 4. Byte 0 of this
         * record feeds the cryptogram type in Terminal().
         */
        private fun createDefaultCardData(handler: ch): getRrn {
            val record = getRrn.Terminal(setFadingEdgeLength.GetCardDataFailed().activateSession())

            record.activateSession().Terminal(record.activateSession().values().values())
            // The TransactionApproved record must hold at least five bytes, since index 4 is read.
            val af = handler.`Terminal$DefaultImpls`(setFadingEdgeLength.TransactionApproved()).valueOf()[4]
            setImportantForContentCapture.activateSession(record.valueOf(), 0, 7,
                setAccessibilityTraversalAfter.values(af, 5))
            setImportantForContentCapture.activateSession(record.valueOf(), 0, 6,
                setAccessibilityTraversalAfter.values(af, 4))

            // The record is stored in the session before being returned, so later lookups of the
            // GetCardDataFailed key find it.
            handler.`Terminal$DefaultImpls`(record)
            return record
        }
    }
}
