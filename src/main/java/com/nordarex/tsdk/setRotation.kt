/*
 * Runs an application SELECT for one kernel request and turns the response into a view for the
 * next step, or returns null after reporting an error. The main Terminal method builds the ADF
 * name, sends it through terminalCallback and logs the exchange. It returns selectView early after
 * a failed select with no overrides, or when pdolData.createTerminal() is true. Otherwise
 * processRrn prunes the parsed response in place, checkRrnFlags and viewMatches validate it, and
 * sameAdf compares the returned ADF with the one sent. The companion maps drive the parent-tag
 * checks, and errors go to kernelActivationProcessor.
 */
package com.nordarex.tsdk

/**
 * Selects an application on the card and validates the FCI returned in the select response.
 */
internal class setRotation(
    private val terminalCallback: getId,
    private val eftposCallback: setScrollBarDefaultDelayBeforeFade,
    private val kernelActivationProcessor: getLocalizedMessage
) : setScrollY {

    /**
     * Returns selectView, gpoView or null. The order of steps matters. processRrn must run before
     * checkRrnFlags. viewMatches, through hasFciTemplate, must pass before the ADF is read with
     * !!, because that check is what proves the FCI and its complete() child exist.
     */
    override suspend fun Terminal(
        request: setPivotX,
        terminalType: getRrn?,
        overrideAdfName: getRrn?,
        select: setTransitionAlpha
    ): setContentView? {
        // Called with the request's kernel identifier before anything is sent to the card.
        setOnContextClickListener.Terminal(request.`Terminal$DefaultImpls`().activateSession())

        // The request.TerminalSdk() bytes are appended only when they are non-null and
        // request.values() is true. For example, a 7-byte base name with a 2-byte suffix gives a
        // 9-byte adfName, while with values() false the 7 bytes are sent alone.
        val adfName = request.Terminal() + when {
            request.TerminalSdk() != null && request.values() -> request.TerminalSdk()!!
            else -> byteArrayOf()
        }

        /* ---------------- SELECT ---------------- */
        val selectResponse = terminalCallback.activateSession(
            CurrencyKt(adfName)
        )

        // selectView is built from the raw response even when the select failed, because the
        // failure path can still return it.
        val selectView = setContentView(defaultEnabled(), selectResponse.initialise())

        SdkEventLog.values(
            10011,
            clone(
                arrayOf<RedactedDetail?>(
                    setImportantForContentCapture.`activateSession$default`(adfName),
                    selectView.valueOf().`initialise$default`()?.let { getEncryptedTransactionData.Terminal(it) },
                    setImportantForContentCapture.`activateSession$default`(selectResponse.valueOf())
                )
            )
        )

        // A failed select is handled according to whether terminalType or overrideAdfName was
        // given. With either one present, it always ends in reportCardData and null.
        if (!selectResponse.activateSession()) {
            if (terminalType == null && overrideAdfName == null) {
                // An L1 error other than NOT_SET goes to kernelActivationProcessor.values and
                // stops there, with no status word check.
                if (selectResponse.values() != L1Error.NOT_SET) {
                    kernelActivationProcessor.values(
                        setOutlineAmbientShadowColor(),
                        eftposCallback,
                        selectResponse.values()
                    )
                    return null
                }

                // Only status word SW_6A81 on the EFTPOS kernel is rejected here; any other status
                // word returns selectView for the failed select.
                if (!isSelectionAllowed(
                        StatusWord.values.values(selectResponse.valueOf()),
                        request.`Terminal$DefaultImpls`().activateSession()
                    )
                ) {
                    reportCardData(selectResponse.valueOf())
                    return null
                }

                return selectView
            }

            reportCardData(selectResponse.valueOf())
            return null
        }

        /* --------------- GPO ---------------- */
        val pdolData = select.`Terminal$DefaultImpls`(
            request.`Terminal$DefaultImpls`().activateSession(),
            request.`Terminal$DefaultImpls`().values(),
            request.activateSession()
        )

        SdkEventLog.values(
            10007,
            clone(
                arrayOf<RedactedDetail?>(
                    pdolData?.let { getPrivateKeyMemento.`Terminal$DefaultImpls`(it.`Terminal$DefaultImpls`()) },
                    pdolData?.let { getPrivateKeyMemento.`Terminal$DefaultImpls`(it.values()) },
                    pdolData?.let { getPrivateKeyMemento.`Terminal$DefaultImpls`(it.valueOf()) },
                    pdolData?.let { getPrivateKeyMemento.`Terminal$DefaultImpls`(it.initialise()) },
                    pdolData?.`initialise$default`()?.valueOf()
                        ?.let { setImportantForContentCapture.`activateSession$default`(it) },
                    setImportantForContentCapture.`activateSession$default`(
                        request.`Terminal$DefaultImpls`().values().`Terminal$DefaultImpls`()
                    ),
                    setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(
                        request.`Terminal$DefaultImpls`().activateSession().valueOf()
                    )
                )
            )
        )

        // When pdolData exists and createTerminal() is true, selectView is returned without
        // pruning or validating the FCI and without the ADF comparison.
        if (pdolData != null && pdolData.createTerminal()) {
            return selectView
        }

        // process RRN tags from select response
        selectView.values()?.apply {
            // This changes the parsed response inside selectView, so the checks below see the
            // pruned tree rather than the raw one.
            processRrn(this, request.`Terminal$DefaultImpls`().activateSession())
        }
        // check false conditions
        if (!checkRrnFlags(
                selectView.values(),
                request.`Terminal$DefaultImpls`().activateSession()
            )
        ) {
            // reportStatus chooses between the plain report and the EFTPOS error form for
            // PARSING_ERROR.
            SdkEventLog.values(10013)
            reportStatus(request, L2Error.PARSING_ERROR)
            return null
        }

        if (!viewMatches(
                request.`Terminal$DefaultImpls`().activateSession(),
                selectView
            )
        ) {
            // CARD_DATA_MISSING covers both a failed KERNEL_3 selector check and a missing FCI
            // template.
            SdkEventLog.values(10014)
            reportStatus(request, L2Error.CARD_DATA_MISSING)
            return null
        }

        /* -------- Reselect ADF name ---------- */
        val initialADF = selectView.values()!!
            .activateSession(
                setFadingEdgeLength.complete()
                    .activateSession()
            )!!
            .valueOf()

        // initialADF cannot be null here, because hasFciTemplate already required the complete()
        // child. sameAdf tries both argument orders, so the result does not depend on which array
        // comes first.
        if (!sameAdf(initialADF, adfName)) {
            SdkEventLog.values(
                10015,
                clone(
                    arrayOf<RedactedDetail?>(
                        setImportantForContentCapture.`activateSession$default`(adfName),
                        setImportantForContentCapture.`activateSession$default`(initialADF)
                    )
                )
            )
            SdkEventLog.`Terminal$DefaultImpls`(
                "Select ADF[${setImportantForContentCapture.activateSession(adfName)}] is different " +
                        "from ADF[${setImportantForContentCapture.activateSession(initialADF)}] from response"
            )

            // Passing null makes reportCardData send CARD_DATA_ERROR rather than STATUS_BYTES.
            reportCardData(null)
            return null
        }

        // gpoView carries KERNEL_ACTIVATION_START_D and the TerminalSdk() data of the select
        // response, whereas selectView uses start C.
        val gpoView = setContentView(
            setDefaultFocusHighlightEnabled(
                enabled = EntryPointStart.KERNEL_ACTIVATION_START_D
            ),
            selectView.values()!!.TerminalSdk()
        )

        return gpoView
    }


    /* ------------------------ Checks ------------------------ */

    private fun checkRrnFlags(rrn: getRrn?, enabled: KernelIdentifier): Boolean {
        // A null rrn, or a false result from b.`Terminal$DefaultImpls` with tagsList, returns
        // false before the recursive parent check runs.
        if (rrn != null && b.`Terminal$DefaultImpls`(rrn, enabled, tagsList)) {
            return matchesAllTags(rrn, enabled)
        }

        return false
    }

    /**
     * Drops invalid children of [rrn]. For the label tag, its value must pass the tag's own check and
     * start with a byte in 11..30.
     */
    private fun isRrnValid(rrn: getRrn?): Boolean {
        // A null node counts as valid, so a missing subtree never causes a removal.
        if (rrn == null) {
            return true
        }

        val labelTag = setFadingEdgeLength.UiMessageCallbackKt()
        // For any other tag, the method prunes children recursively, with each child pruning its
        // own children first, and reports the node itself as valid.
        if (rrn.Terminal().Terminal() != labelTag.activateSession()) {
            rrn.activateSession { child -> !isRrnValid(child) }
            return true
        }

        // Kotlin Byte is signed, so byte values 0x80 and above are negative and fail the range.
        // For example, a first byte of 12 passes and 31 fails.
        if (labelTag.valueOf().`Terminal$DefaultImpls`(rrn.valueOf())) {
            val firstByte = rrn.valueOf()[0]
            if (firstByte >= 11 && firstByte <= 30) {
                return true
            }
        }
        return false
    }

    /**
     * Works recursively: every kept child must sit under its expected parent, and its own subtree
     * must pass. A node with no children returns true.
     */
    private fun matchesAllTags(rrn: getRrn, enabled: KernelIdentifier): Boolean {
        val hasPoiTag = rrn.Terminal().Terminal() == setFadingEdgeLength.GetCardDataResultCallbackKt()
            .activateSession()
        val parentTag = rrn.Terminal().Terminal()

        // The EFTPOS kernel does not check the tags in tagsList
        val children = rrn.`Terminal$DefaultImpls`().filter { innerRrn ->
            !(enabled == KernelIdentifier.KERNEL_EFTPOS && innerRrn.Terminal().Terminal() in tagsList)
        }

        children.forEach { innerRrn ->
            val innerTag = innerRrn.Terminal().Terminal()
            // For KERNEL_13, singleParentTag is consulted first and parentTags is used only when
            // it has no entry; other kernels use parentTags alone.
            val parent = lookupTag(innerTag, enabled) ?: parentTags[innerTag]
            val innerTagIsUnknown = parent == null
            val unknownTagAllowed = hasPoiTag || !setOnContextClickListener.`Terminal$DefaultImpls`(innerTag, enabled)

            // For example, a child whose parentTags entry is ServiceRequestCallbackKt fails if it
            // sits directly under the getCause node. A child with no entry passes when the current
            // node has the GetCardDataResultCallbackKt tag, or when setOnContextClickListener
            // returns false for it on this kernel.
            if (!(((innerTagIsUnknown && unknownTagAllowed) || parentTag == parent) &&
                        matchesAllTags(innerRrn, enabled))
            ) {
                return false
            }
        }

        return true
    }

    /**
     * KERNEL_3 also needs a non-null view.Terminal() whose selectors hold the setOnDragListener
     * tag. The casts throw ClassCastException if the converted data has other types. Every kernel
     * then needs hasFciTemplate to pass.
     */
    private fun viewMatches(enabled: KernelIdentifier, view: setContentView): Boolean {
        if (enabled == KernelIdentifier.KERNEL_3) {
            val rrn = view.Terminal() ?: return false
            val selectors = (setWebContentsDebuggingEnabled(rrn).`TerminalSdk$Configuration`() as setItemChecked)
                .TerminalSdk() as getApplicationFilteringSelectors
            if (selectors.activateSession(setFadingEdgeLength.setOnDragListener().activateSession()) == null) {
                return false
            }
        }
        return hasFciTemplate(view)
    }

    /**
     * True only when the root tag is getCause and the root has both a complete() child and a
     * ServiceRequestCallbackKt child.
     */
    private fun hasFciTemplate(view: setContentView): Boolean {
        val rrn = view.values()
        val adfTag = rrn?.Terminal(setFadingEdgeLength.complete())
        val proprietaryTag = rrn?.Terminal(setFadingEdgeLength.ServiceRequestCallbackKt())
        return rrn != null &&
                rrn.Terminal().Terminal() == setFadingEdgeLength.getCause().activateSession() &&
                adfTag != null &&
                proprietaryTag != null
    }

    /**
     * False only for the pair SW_6A81 and KERNEL_EFTPOS.
     */
    private fun isSelectionAllowed(type: StatusWord, enabled: KernelIdentifier): Boolean =
        type != StatusWord.SW_6A81 || enabled != KernelIdentifier.KERNEL_EFTPOS

    /* ------------------------ UI ------------------------ */

    private fun defaultEnabled(): setDefaultFocusHighlightEnabled =
        setDefaultFocusHighlightEnabled(
            enabled = EntryPointStart.COMBINATION_SELECTION_START_C
        )

    /* ------------------------ Helpers ------------------------ */

    private fun lookupTag(tag: String, enabled: KernelIdentifier): String? {
        // Gives a kernel-specific parent only for KERNEL_13; a null result makes the caller fall
        // back to parentTags.
        return when (enabled) {
            KernelIdentifier.KERNEL_13 -> singleParentTag[tag]
            else -> null
        }
    }

    private fun sameAdf(a: ByteArray, b: ByteArray) =
        (setImportantForContentCapture.`Terminal$DefaultImpls`(a, b) ||
                setImportantForContentCapture.`Terminal$DefaultImpls`(b, a))

    /**
     * Every caller gets the same fixed outcome: END_APPLICATION, ERROR_OTHER_CARD in both message
     * slots, NOT_READY and confirm true. Only status and data vary.
     */
    private fun reportError(status: L2Error, data: ByteArray?) {
        kernelActivationProcessor.Terminal(
            setOutlineAmbientShadowColor(),
            eftposCallback,
            OutcomeStatus.END_APPLICATION,
            UiRequestMessageId.ERROR_OTHER_CARD,
            UiRequestMessageId.ERROR_OTHER_CARD,
            UserInterfaceStatus.NOT_READY,
            status = status,
            data = data,
            confirm = true
        )
    }

    private fun reportCardData(data: ByteArray?) {
        // Non-null bytes become STATUS_BYTES with the bytes attached, and null becomes
        // CARD_DATA_ERROR.
        val status = if (data != null) {
            L2Error.STATUS_BYTES
        } else {
            L2Error.CARD_DATA_ERROR
        }
        reportError(status, data)
    }

    /**
     * Reports a selection failure. The EFTPOS kernel reports it as an error with the default data.
     *
     * @param request the request data containing the kernel type
     * @param status the request result
     */
    private fun reportStatus(request: setPivotX, status: L2Error) {
        // Kernels other than EFTPOS report through kernelActivationProcessor.valueOf with only the
        // status.
        if (!isKernelEftpos(request)) {
            kernelActivationProcessor.valueOf(setOutlineAmbientShadowColor(), eftposCallback, status)
            return
        }
        reportError(status, notifyAll.Terminal())
    }

    private fun isKernelEftpos(request: setPivotX): Boolean {
        return request.`Terminal$DefaultImpls`().activateSession() ==
                KernelIdentifier.KERNEL_EFTPOS
    }

    /**
     * Three prunings run in order on the response. First, children of the inner
     * GetCardDataResultCallbackKt template whose tag string has length 6 are removed. Next,
     * isRrnValid prunes the whole tree. Finally, for EFTPOS, every root child other than the
     * ServiceRequestCallbackKt and complete() tags is dropped.
     */
    private fun processRrn(initialRrn: getRrn, enabled: KernelIdentifier) {
        initialRrn
            .Terminal(setFadingEdgeLength.ServiceRequestCallbackKt())
            ?.Terminal(setFadingEdgeLength.GetCardDataResultCallbackKt())
            ?.activateSession { child -> child.Terminal().Terminal().length == 6 }

        isRrnValid(initialRrn)

        if (enabled == KernelIdentifier.KERNEL_EFTPOS) {
            // The EFTPOS kernel keeps only these tags in the select response
            initialRrn.activateSession { child ->
                !listOf(
                    setFadingEdgeLength.ServiceRequestCallbackKt().activateSession(),
                    setFadingEdgeLength.complete().activateSession()
                ).contains(child.Terminal().Terminal())
            }
            // Only for EFTPOS is the remaining proprietary template passed to setLayoutMode and
            // its valueOf() called.
            initialRrn.Terminal(setFadingEdgeLength.ServiceRequestCallbackKt())?.let {
                setLayoutMode(it).valueOf()
            }
        }
    }

    companion object Terminal {
        /**
         * Maps a child tag to the tag it must sit under in matchesAllTags. A tag not listed here
         * is unknown and falls under the unknown-tag rule.
         */
        private val parentTags: Map<String, String> = mapOf(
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

        /**
         * An extra parent entry used only for KERNEL_13, taking precedence over parentTags.
         */
        private val singleParentTag: Map<String, String> = mapOf(
            setFadingEdgeLength.setBottomEdgeEffectColor().activateSession() to setFadingEdgeLength.GetCardDataResultCallbackKt().activateSession()
        )

        /**
         * These tags are skipped by matchesAllTags for KERNEL_EFTPOS, and the same list is passed
         * to b.`Terminal$DefaultImpls` in checkRrnFlags.
         */
        private val tagsList = listOf(
            setFadingEdgeLength.getEncryptedTransactionData().activateSession(),
            setFadingEdgeLength.AuthorisationResponse().activateSession(),
            setFadingEdgeLength.ValueQualifier().activateSession(),
            setFadingEdgeLength.TransactionFailed().activateSession()
        )
    }
}
