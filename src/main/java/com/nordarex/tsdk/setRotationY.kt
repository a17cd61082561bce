/*
 * Runs one kernel step: it sends a command built from the input bytes, wraps the reply in common
 * kernel data, and checks the reply's tree of tagged nodes before handing back new kernel data.
 * Terminal is the entry point. Its failing paths either report through message, passing the shared
 * state, and return null, or return null directly. Checks run in a fixed order: hasValidStructure
 * (tree shape against adfNames and requiredAdfs), then hasMandatoryTags, then the match between
 * the response ADF and the sent payload. Each stage logs a numeric event through SdkEventLog.
 */
package com.nordarex.tsdk

/**
 * commandSender sends the command, message receives every reported outcome, and state travels with
 * each report.
 */
class setRotationY(private val commandSender: getId, private val state: setScrollBarDefaultDelayBeforeFade, private val message: getLocalizedMessage) :
    setScrollY {

    /**
     * Returns commonKernelData without the tree checks in two cases: the reply fails with
     * L1Error.NOT_SET while pinPadKey and previousCardData are both null, or createTerminal() on
     * the networkHandler result is true. Only a reply that passes every check yields kernel data
     * marked KERNEL_ACTIVATION_START_D.
     */
    override suspend fun Terminal(sdkInput: setPivotX, pinPadKey: getRrn?, previousCardData: getRrn?, networkHandler: setTransitionAlpha): setContentView? {
        setOnContextClickListener.Terminal(KernelIdentifier.KERNEL_2)
        // The extra bytes from sdkInput.TerminalSdk() are appended only when sdkInput.values() is
        // true. If the extra is null or that flag is false, the payload is sdkInput.Terminal()
        // alone.
        val payload = sdkInput.Terminal() + (sdkInput.TerminalSdk()?.takeIf { sdkInput.values() } ?: ByteArray(0))
        val response = commandSender.activateSession(CurrencyKt(payload))
        val commonData = createCommonData()
        // Built before the reply is checked, so the early-return paths can hand it back.
        val commonKernelData = setContentView(commonData, response.initialise())

        // Event 10011 logs the sent payload, the tree's data if present, and the reply's status
        // bytes.
        SdkEventLog.values(
            10011,
            clone(
                setImportantForContentCapture.`activateSession$default`(payload),
                commonKernelData.valueOf().`initialise$default`()?.let { getEncryptedTransactionData.Terminal(it) },
                setImportantForContentCapture.`activateSession$default`(response.valueOf())
            )
        )

        if (!response.activateSession()) {
            // With neither pinPadKey nor previousCardData, a failed reply carrying NOT_SET returns
            // the unchecked data, and any other L1 error is reported and ends with null.
            if (pinPadKey == null && previousCardData == null) {
                if (response.values() != L1Error.NOT_SET) {
                    message.`Terminal$DefaultImpls`(setOutlineAmbientShadowColor(), state, response.values())
                    return null
                }
                return commonKernelData
            }
            // Otherwise the reply's bytes go to sendStatus, which reports STATUS_BYTES, or
            // CARD_DATA_ERROR when the bytes are null.
            sendStatus(response.valueOf())
            return null
        }

        val oProSdkController = networkHandler.`Terminal$DefaultImpls`(
            sdkInput.`Terminal$DefaultImpls`().activateSession(),
            sdkInput.`Terminal$DefaultImpls`().values(),
            sdkInput.activateSession()
        )
        SdkEventLog.values(
            10007,
            clone(
                oProSdkController?.let { getPrivateKeyMemento.`Terminal$DefaultImpls`(it.`Terminal$DefaultImpls`()) },
                oProSdkController?.let { getPrivateKeyMemento.`Terminal$DefaultImpls`(it.values()) },
                oProSdkController?.let { getPrivateKeyMemento.`Terminal$DefaultImpls`(it.valueOf()) },
                oProSdkController?.let { getPrivateKeyMemento.`Terminal$DefaultImpls`(it.initialise()) },
                oProSdkController?.`initialise$default`()?.valueOf()?.let { setImportantForContentCapture.`activateSession$default`(it) },
                setImportantForContentCapture.`activateSession$default`(sdkInput.`Terminal$DefaultImpls`().values().`Terminal$DefaultImpls`()),
                setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(sdkInput.`Terminal$DefaultImpls`().activateSession().valueOf())
            )
        )

        // A non-null result whose createTerminal() is true skips every tree check below.
        if (oProSdkController != null && oProSdkController.createTerminal()) {
            return commonKernelData
        }
        commonKernelData.values()?.let {
            sdkInput.`Terminal$DefaultImpls`().activateSession()
            processResponse(it)
        }

        if (!hasValidStructure(commonKernelData.values(), sdkInput.`Terminal$DefaultImpls`().activateSession())) {
            SdkEventLog.values(10013)
            sendError(L2Error.PARSING_ERROR)
            return null
        }
        if (!hasMandatoryTags(commonKernelData)) {
            SdkEventLog.values(10014)
            sendError(L2Error.CARD_DATA_MISSING)
            return null
        }

        // The `!!` throws if the tree or the node looked up by the complete() tag string is
        // absent.
        val adfTlv = commonKernelData.values()!!.activateSession(setFadingEdgeLength.complete().activateSession())!!
        val outputADF = adfTlv.valueOf()
        // A mismatch logs event 10015 with both byte arrays and a readable message, then reports
        // CARD_DATA_ERROR through sendStatus(null).
        if (!isSameAdf(outputADF, payload)) {
            SdkEventLog.values(
                10015,
                clone(
                    setImportantForContentCapture.`activateSession$default`(payload),
                    setImportantForContentCapture.`activateSession$default`(outputADF)
                )
            )
            SdkEventLog.`Terminal$DefaultImpls`(("Select ADF[${setImportantForContentCapture.activateSession(payload)}] is different from ADF[${setImportantForContentCapture.activateSession(outputADF)}] from response"))
            sendStatus(null)
            return null
        }

        // New common data marked KERNEL_ACTIVATION_START_D replaces the
        // COMBINATION_SELECTION_START_C data from createCommonData.
        return setContentView(
            setDefaultFocusHighlightEnabled(displayNeedsReview = EntryPointStart.KERNEL_ACTIVATION_START_D),
            commonKernelData.values()!!.TerminalSdk()
        )
    }

    /**
     * Ends the application with ERROR_OTHER_CARD in both message slots, a NOT_READY interface
     * status, the given L2 error and the optional status bytes.
     */
    private fun sendStatus(uiStatus: L2Error, status: ByteArray? = null) {
        message.Terminal(
            setOutlineAmbientShadowColor(),
            state,
            OutcomeStatus.END_APPLICATION,
            UiRequestMessageId.ERROR_OTHER_CARD,
            UiRequestMessageId.ERROR_OTHER_CARD,
            UserInterfaceStatus.NOT_READY,
            null,
            uiStatus,
            null,
            status,
            java.lang.Boolean.TRUE
        )
    }

    /**
     * Null bytes give CARD_DATA_ERROR, and any other bytes give STATUS_BYTES; the bytes are
     * forwarded with the error.
     */
    private fun sendStatus(st2: ByteArray?) {
        val uiStatus = if(st2 == null) L2Error.CARD_DATA_ERROR
        else L2Error.STATUS_BYTES
        sendStatus(uiStatus, st2)
    }

    /**
     * Reports only the L2 error through message.valueOf, without the outcome fields that
     * sendStatus fills in.
     */
    private fun sendError(uiStatus: L2Error) {
        message.valueOf(
            setOutlineAmbientShadowColor(),
            state,
            uiStatus
        )
    }

    private fun isSameAdf(input: ByteArray, tlvRef: ByteArray): Boolean {
        // Compare the response ADF with the selected one in both directions
        return setImportantForContentCapture.`Terminal$DefaultImpls`(input, tlvRef) ||
            setImportantForContentCapture.`Terminal$DefaultImpls`(tlvRef, input)
    }

    /**
     * True only when a tree exists, its root tag equals the getCause() tag string, and both the
     * complete() and ServiceRequestCallbackKt() children are found.
     */
    private fun hasMandatoryTags(kernelData: setContentView): Boolean {
        val tlv = kernelData.values()
        val adf = tlv?.Terminal(setFadingEdgeLength.complete())
        val cardData = tlv?.Terminal(setFadingEdgeLength.ServiceRequestCallbackKt())
        return tlv != null &&
            tlv.Terminal().Terminal() == setFadingEdgeLength.getCause().activateSession() &&
            adf != null && cardData != null
    }

    /**
     * If the ServiceRequestCallbackKt node and its GetCardDataResultCallbackKt child both exist,
     * that child gets the six-character-tag predicate through activateSession; the whole tree is
     * then passed to isValidTree.
     */
    private fun processResponse(tlv: getRrn) {
        tlv.Terminal(setFadingEdgeLength.ServiceRequestCallbackKt())
            ?.Terminal(setFadingEdgeLength.GetCardDataResultCallbackKt())
            ?.activateSession(setRotationYTerminal)
        isValidTree(tlv)
    }

    /**
     * Returns false for a null tree, or when d.Terminal(tree, actualADF, requiredAdfs) returns
     * false; otherwise hasConsistentChildren gives the result.
     */
    private fun hasValidStructure(tltvKern: getRrn?, actualADF: KernelIdentifier): Boolean {
        tltvKern?.let {
            if (d.Terminal(tltvKern, actualADF, requiredAdfs)) {
                return hasConsistentChildren(tltvKern)
            }
        } ?: return false
        return false
    }

    /**
     * A null node counts as valid. A node tagged with the UiMessageCallbackKt tag string is valid
     * only if that tag's valueOf() check accepts the node's value and the first byte is in range:
     * 0x0A fails and 0x1E passes. Any other node returns true after its children are handed to
     * activateSession.
     */
    private fun isValidTree(tltv: getRrn?): Boolean {
        if (tltv == null) return true
        val statusTag = setFadingEdgeLength.UiMessageCallbackKt()
        if (tltv.Terminal().Terminal() == statusTag.activateSession()) {
            if (statusTag.valueOf().`Terminal$DefaultImpls`(tltv.valueOf())) {
                // The first value byte has to lie between 0x0B and 0x1E
                if (tltv.valueOf()[0] in 0x0B..0x1E) return true
            }
            return false
        }
        // Children are checked recursively
        tltv.activateSession { !isValidTree(it) }
        return true
    }

    private fun hasConsistentChildren(tltv: getRrn): Boolean {
        // Marks the node tagged GetCardDataResultCallbackKt; its children that are missing from
        // adfNames are always allowed.
        val firedADF = tltv.Terminal().Terminal() == setFadingEdgeLength.GetCardDataResultCallbackKt().activateSession()
        val paymentSystTrx = tltv.Terminal().Terminal()

        // Every child must sit under its expected parent tag and be consistent itself
        tltv.`Terminal$DefaultImpls`().forEach {
            val searchedADF = adfNames[it.Terminal().Terminal()]
            // A child missing from adfNames is free under that node. Elsewhere it is free only
            // when the setOnContextClickListener check for KERNEL_2 returns false. Every other
            // child must map to this node's tag: an AuthorisationResponse child directly under the
            // root fails, because its mapped parent is ServiceRequestCallbackKt.
            val freeTag = searchedADF == null &&
                (firedADF || !setOnContextClickListener.`Terminal$DefaultImpls`(it.Terminal().Terminal(), KernelIdentifier.KERNEL_2))
            if (!freeTag && paymentSystTrx != searchedADF) {
                return false
            }
            if (!hasConsistentChildren(it)) {
                return false
            }
        }
        return true
    }

    private fun createCommonData() = setDefaultFocusHighlightEnabled(
        displayNeedsReview = EntryPointStart.COMBINATION_SELECTION_START_C
    )

    companion object {

        // Maps each child tag string to its expected parent's tag string. complete and
        // ServiceRequestCallbackKt sit under getCause, the next seven entries under
        // ServiceRequestCallbackKt, and setTranslationX and setContentCaptureSession under
        // GetCardDataResultCallbackKt.
        private val adfNames: Map<String, String> = mapOf(
            setFadingEdgeLength.complete().activateSession() to setFadingEdgeLength.getCause().activateSession(),
            setFadingEdgeLength.ServiceRequestCallbackKt().activateSession() to setFadingEdgeLength.getCause().activateSession(),
            setFadingEdgeLength.AuthorisationResponse().activateSession() to setFadingEdgeLength.ServiceRequestCallbackKt().activateSession(),
            setFadingEdgeLength.getIssuerData().activateSession() to setFadingEdgeLength.ServiceRequestCallbackKt().activateSession(),
            setFadingEdgeLength.ValueQualifier().activateSession() to setFadingEdgeLength.ServiceRequestCallbackKt().activateSession(),
            setFadingEdgeLength.getNumericCode().activateSession() to setFadingEdgeLength.ServiceRequestCallbackKt().activateSession(),
            setFadingEdgeLength.TransactionFailed().activateSession() to setFadingEdgeLength.ServiceRequestCallbackKt().activateSession(),
            setFadingEdgeLength.getEncryptedTransactionData().activateSession() to setFadingEdgeLength.ServiceRequestCallbackKt().activateSession(),
            setFadingEdgeLength.GetCardDataResultCallbackKt().activateSession() to setFadingEdgeLength.ServiceRequestCallbackKt().activateSession(),
            setFadingEdgeLength.setTranslationX().activateSession() to setFadingEdgeLength.GetCardDataResultCallbackKt().activateSession(),
            setFadingEdgeLength.setContentCaptureSession().activateSession() to setFadingEdgeLength.GetCardDataResultCallbackKt().activateSession()
        )

        // Tag strings passed with the tree to d.Terminal in hasValidStructure.
        private val requiredAdfs = listOf(
            setFadingEdgeLength.getEncryptedTransactionData().activateSession(), setFadingEdgeLength.AuthorisationResponse().activateSession(),
            setFadingEdgeLength.ValueQualifier().activateSession(), setFadingEdgeLength.TransactionFailed().activateSession()
        )
    }
}
