package com.nordarex.tsdk

class cu(ch: ch,
         cash: setScrollBarDefaultDelayBeforeFade,
         fh: cq,
         private val kernel: getId,
         private val amount: t,
         private val other: getValueQualifier,
         private val tlvs: setContentCaptureSession) : co(ch, cash, fh) {

    /**
     * Runs [gac1] or [gac2] depending on the state reported by [valueOf]
     * @return [KernelState]
     */
    override suspend fun activateSession(): KernelState {
        return if (valueOf().values()) gac1() else gac2()
    }

    /**
     * Fetches the [getNumericCode] from the kernel and handles it by its type
     * @return [KernelState]
     */
    private suspend fun gac1(): KernelState {
        val gac1 = kernel.valueOf()
        return when (gac1.Terminal()) {
            TransactionParameters.RA -> gac1(gac1)
            TransactionParameters.L1RSP -> finish()
        }
    }

    /**
     * Handles an RA response
     * @return [KernelState]
     */
    private fun gac1(gac1: getNumericCode): KernelState {
        if (gac1.activateSession()) {

            //- First entry of the pending list, if any
            val appCurrency = activateSession()
                    .`activateSession$default`()
                    ?.`TerminalSdk$Configuration`()
                    ?.let { it as setAnimationCacheEnabled }
                    ?.initialise()
                    ?.first()
            if (appCurrency != null) {
                val numICC = appCurrency.`Terminal$DefaultImpls`()
                val alpICC = appCurrency.Terminal()

                if (checkRecord(alpICC, gac1)) {

                    //- Drop the handled entry
                    val applications = activateSession()
                            .`activateSession$default`()
                            ?.`TerminalSdk$Configuration`()
                            ?.let { it as setAnimationCacheEnabled }
                            ?.initialise()
                    // The handled entry is removed first, so first() below yields the next entry.
                    applications?.removeAt(0)

                    //- Announce the next entry, if one is left
                    if (applications != null && applications.isNotEmpty()) {
                        val application = applications.first()

                        val txnMsg = UiMessageCallbackKt(application.Terminal(), application.valueOf())
                        kernel.activateSession(txnMsg)
                        // The state is READ_RECORD while entries remain, and NONE once the list is
                        // empty.
                        activateSession().activateSession(DataExchangeCommand.READ_RECORD)
                    } else activateSession().activateSession(DataExchangeCommand.NONE)

                    val kernelSelection = gac1.TerminalSdk()
                    // Records are stored only after checkRecord passed and the pending list was
                    // updated.
                    storeRecords(activateSession(), numICC, alpICC, gac1, kernelSelection)

                    return cn(activateSession(), valueOf(), values(), amount, other, tlvs)
                            .Terminal()
                } else {
                    // A failed record check ends the session as NOT_READY with PARSING_ERROR.
                    return notReady()
                }
            } else {
                return finish(gac1)
            }
        } else {
            return finish(gac1)
        }
    }

    /**
     * Stores the records of [gac1] if they still fit, otherwise triggers [setChildIndicatorBounds]
     * @param ch Target of the records
     * @param transactionLog Whether the records are stored at all
     * @param sfi Short File Identifier
     * @param gac1 Source of the record data
     * @param kernelSelection Records to store
     */
    private fun storeRecords(ch: ch,
                             transactionLog: Boolean,
                             sfi: Byte,
                             gac1: getNumericCode,
                             kernelSelection: getApplicationFilteringSelectors) {

        if (transactionLog) {
            if (sfi <= 10) {
                // Byte is signed, so SFI values from 0x80 to 0xFF are negative and also take this
                // branch. Records fit if the free space, 2048 minus what is already stored, covers
                // the response length minus 2. For example, with 2000 stored, 48 are free, so a
                // 50-byte response fits.
                if (2048 - ch.AuthorisationResponse().`Terminal$DefaultImpls`().size >= gac1.initialise().size - 2) {
                    ch.AuthorisationResponse().addAll(kernelSelection)
                    return
                }
            } else {
                val keyLength = gac1.initialise().size

                // Above SFI 10, the full response length must fit and the response must start with
                // 0x70.
                if (gac1.initialise().first() == 0x70.toByte()
                        && 2048 - ch.AuthorisationResponse().`Terminal$DefaultImpls`().size >= keyLength) {

                    // These records are wrapped in one new object and appended as a single value,
                    // unlike the addAll path.
                    val visaTransactionLog = getRrn.values.Terminal(
                            setFadingEdgeLength.Iso4217Currency().activateSession(),
                            null, null, null, false, 30)
                    visaTransactionLog.activateSession(kernelSelection)
                    visaTransactionLog.TerminalSdk()

                    ch.AuthorisationResponse().values(visaTransactionLog)
                    return
                }
            }

            //- Records don't fit or don't start with 0x70
            val width: setMinimumWidth<setOnGroupClickListener> = setChildIndicatorBounds(ch)
            // This is reached only when the records were not stored. When transactionLog is false,
            // nothing is stored and this is skipped.
            width.`TerminalSdk$Configuration`().Terminal(true)
            width.getDiscoveryTimeout()
        }
    }

    /**
     * Determines whether the transaction continues
     * @param sfi Short File Identifier
     * @param gac1 Source of the record data
     * @return [Boolean] Continue or Stop
     */
    private fun checkRecord(sfi: Byte, gac1: getNumericCode): Boolean {
        //- An SFI above 10 always continues
        return if (sfi <= 10) {
            // For SFI 10 or below, the data must be non-empty and start with 0x70 before it is
            // passed on. Otherwise the check fails.
            if (gac1.initialise().isNotEmpty() && gac1.initialise()[0] == 0x70.toByte()) {
                activateSession().valueOf(gac1.initialise(), null)
            } else false
        } else true
    }

    /**
     * Builds a [KernelState] with [UserInterfaceStatus.NOT_READY] and [L2Error.PARSING_ERROR]
     * @return [KernelState]
     */
    private fun notReady(): KernelState {
        return cq.valueOf(values(), activateSession(), valueOf(),
                UserInterfaceStatus.NOT_READY,
                L2Error.PARSING_ERROR)
    }

    /**
     * @param gac1 Source of the result data
     * @return [KernelState]
     */
    private fun finish(gac1: getNumericCode): KernelState {
        return values().activateSession(activateSession(),
                valueOf(),
                gac1.valueOf())
    }

    /**
     * @return [KernelState]
     */
    private fun finish(): KernelState {
        return values().`Terminal$DefaultImpls`(activateSession(), valueOf())
    }

    /**
     * Continues only when the state is [setForeground.STOP]
     * @return [KernelState]
     */
    private suspend fun gac2(): KernelState {
        return valueOf()
                .`Terminal$DefaultImpls`()
                .let {
                    when (it.values()) {
                        setForeground.STOP -> {
                            stop()
                        }
                        else -> {
                            // Any state other than STOP throws, with code 1 and the state's text.
                            throw getStackTrace(1, it.values().toString())
                        }
                    }
                }
    }

    /**
     * @return [KernelState]
     */
    private fun stop(): KernelState {
        return values().Terminal(activateSession(), valueOf())
    }
}
