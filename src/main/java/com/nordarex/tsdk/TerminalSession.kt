/*
 * Validates a card response held in a getNumericCode request and, for KERNEL_2 only, builds a
 * reply and sends it through the channel. valueOf is the gate: it reports failures to the
 * dispatcher and returns the request only when the required tags are present. values assumes those
 * tags exist, pulls out the extension and kernel templates, and passes them to process. process
 * checks the kernel 2 configuration, resolves a listener, and calls respond, which builds the
 * reply and sends it.
 */
package com.nordarex.tsdk

class TerminalSession(
    private val channel: getId,
    private val errorContext: setScrollBarDefaultDelayBeforeFade,
    private val dispatcher: getLocalizedMessage,
    private val config: setScaleY
) {
    /**
     * Returns the request only when request.activateSession() is true and hasRequiredTags passes,
     * otherwise null. Failures of activateSession() are reported here and logged as event 10023.
     * Because of that, isValid is reached only with activateSession() true and can fail only on
     * the tag checks, which send PARSING_ERROR.
     */
    fun valueOf(request: getNumericCode): getNumericCode? {
        if (!request.activateSession()) {
            // An L1 error other than NOT_SET is forwarded to the dispatcher as is. Otherwise
            // reportError picks the L2 status from whether valueOf() bytes exist.
            if (request.values() != L1Error.NOT_SET) {
                dispatcher.Terminal(setOutlineAmbientShadowColor(), errorContext, request.values())
            } else {
                reportError(request.valueOf())
            }
            SdkEventLog.values(10023, setImportantForContentCapture.activateSession(request.valueOf()))
        } else if (isValid(request)) {
            return request
        }
        return null
    }

    /**
     * Expects a request that already passed valueOf. The two !! lookups throw NullPointerException
     * when the proprietary template or its inner template is missing. Returns null only when both
     * the extension and the kernel template are absent; one of them is enough to continue.
     */
    suspend fun values(request: getNumericCode, input: fy): getNumericCode? {
        val template = request.TerminalSdk().activateSession(setFadingEdgeLength.ServiceRequestCallbackKt().activateSession())!!
        val inner = template.Terminal(setFadingEdgeLength.GetCardDataResultCallbackKt())!!
        val extensionTemplate = inner.Terminal(setFadingEdgeLength.setAutofillId())
        val kernelTemplate = inner.Terminal(setFadingEdgeLength.setAccessibilityDelegate())

        if (extensionTemplate == null && kernelTemplate == null) return null

        return process(extensionTemplate, kernelTemplate, input)
    }

    private fun isValid(request: getNumericCode): Boolean {
        if (!request.activateSession()) {
            if (request.values() != L1Error.NOT_SET) {
                dispatcher.Terminal(setOutlineAmbientShadowColor(), errorContext, request.values())
            } else {
                reportError(request.valueOf())
            }
            return false
        }
        if (!hasRequiredTags(request)) {
            reportParsingError()
            return false
        }
        return true
    }

    /**
     * The checks run in order and stop at the first missing element, each logging event 10008 with
     * that element's tag. The order is: the leading byte, the complete() tag, the
     * ServiceRequestCallbackKt template, its GetCardDataResultCallbackKt child, and a primary
     * account number entry inside that child.
     */
    private fun hasRequiredTags(request: getNumericCode): Boolean {
        val data = request.`Terminal$DefaultImpls`()
        // The leading byte of the raw data is checked against the expected tag
        if (data.isEmpty() || setContentDescription.valueOf(data[0]) != setFadingEdgeLength.getCause().activateSession()) {
            SdkEventLog.values(10008, getIssuerData.`Terminal$DefaultImpls`(setFadingEdgeLength.getCause().activateSession()))
            return false
        }

        if (request.TerminalSdk().activateSession(setFadingEdgeLength.complete().activateSession()) == null) {
            SdkEventLog.values(10008, getIssuerData.`Terminal$DefaultImpls`(setFadingEdgeLength.complete().activateSession()))
            return false
        }

        val template = request.TerminalSdk().activateSession(setFadingEdgeLength.ServiceRequestCallbackKt().activateSession())
        if (template == null) {
            SdkEventLog.values(10008, getIssuerData.`Terminal$DefaultImpls`(setFadingEdgeLength.ServiceRequestCallbackKt().activateSession()))
            return false
        }

        val inner = template.Terminal(setFadingEdgeLength.GetCardDataResultCallbackKt())
        if (inner == null) {
            SdkEventLog.values(10008, getIssuerData.`Terminal$DefaultImpls`(setFadingEdgeLength.GetCardDataResultCallbackKt().activateSession()))
            return false
        }

        if (!containsPan(inner)) {
            SdkEventLog.values(10008, getIssuerData.`Terminal$DefaultImpls`(setFadingEdgeLength.getPrimaryAccountNumber().activateSession()))
            return false
        }
        return true
    }

    /**
     * Only the direct children of template are compared, so a matching tag nested deeper is not
     * found. A template with no children returns false.
     */
    private fun containsPan(template: getRrn): Boolean {
        if (template.`Terminal$DefaultImpls`().isEmpty()) return false
        return template.`Terminal$DefaultImpls`().any { inner: getRrn ->
            inner.Terminal().Terminal() == setFadingEdgeLength.getPrimaryAccountNumber().activateSession()
        }
    }

    /**
     * The kernel is fixed to KERNEL_2. The cast of config to setStateListAnimator throws
     * ClassCastException if config is a different setScaleY. A false activateSession result
     * returns null without reporting anything.
     */
    private suspend fun process(extensionTemplate: getRrn?, kernelTemplate: getRrn?, input: fy): getNumericCode? {
        val kernel = KernelIdentifier.KERNEL_2
        if (!((config as setStateListAnimator).activateSession(kernel) as setTranslationY).activateSession()) {
            return null
        }

        val content = config.values(kernel).activateSession(setFadingEdgeLength.setImportantForContentCapture().activateSession())
        // listener stays null when the kernel 2 configuration has no setImportantForContentCapture
        // entry, which makes every later matchesListener call false.
        val listener = if (content == null) null else setRecyclerListener(content).`TerminalSdk$Configuration`()

        // Without kernel data, the extension template has to match the listener
        if (kernelTemplate == null) {
            if (extensionTemplate == null || !matchesListener(extensionTemplate, listener)) {
                return null
            }
        }

        // When a kernel template is present, the reply is sent even if the extension template does
        // not match the listener; buildResponse then leaves the extension bytes out.
        return respond(input, kernelTemplate, extensionTemplate, listener)
    }

    /**
     * Returns whatever channel.activateSession yields for the invocation, and respond passes it
     * back as the result of process.
     */
    private suspend fun send(invocation: TerminalErrorCodes.Invocation) = channel.activateSession(invocation)

    private fun buildResponse(
        input: fy,
        kernelTemplate: getRrn?,
        extensionTemplate: getRrn?,
        listener: setOnItemLongClickListener?
    ): getRrn {
        // The reply value is concatenated in a fixed order: bytes derived from the kernel template
        // first, then the listener item's bytes. With neither, the reply carries an empty value
        // under the getException tag.
        var bs = ByteArray(0)
        if (kernelTemplate != null) {
            val data = getApplicationFilteringSelectors()
            // The lookup data is seeded with the kernel 2 configuration and then with the input
            // tags, each rewrapped under KERNEL_2 with its own tag and value.
            data.valueOf(config.values(KernelIdentifier.KERNEL_2))
            val tags = input.valueOf().map { tag: getRrn ->
                getRrn.Terminal(
                    tag.Terminal().Terminal(),
                    tag.valueOf(),
                    KernelIdentifier.KERNEL_2
                )
            }
            data.values(tags)

            // Tag values requested by the template are looked up in the collected data
            val acquirerResponse = setAdapter(kernelTemplate).`TerminalSdk$Configuration`()
            bs += getExpirationDateMonth.values(acquirerResponse.initialise()) { tag: String ->
                data.activateSession(tag)
            }
        }

        if (extensionTemplate != null && matchesListener(extensionTemplate, listener)) {
            // The first listener item whose key equals setOnItemClickListener.valueOf() supplies
            // the bytes; later items with the same key are ignored.
            val item = listener?.TerminalSdk()?.firstOrNull {
                it.Terminal().contentEquals(setOnItemClickListener.valueOf())
            }
            if (item != null) {
                bs += item.valueOf()
            }
        }

        return getRrn.Terminal(
            setFadingEdgeLength.getException().activateSession(),
            bs
        )
    }

    private suspend fun respond(
        input: fy,
        kernelTemplate: getRrn?,
        extensionTemplate: getRrn?,
        listener: setOnItemLongClickListener?
    ) = send(TerminalErrorCodes.Invocation(buildResponse(input, kernelTemplate, extensionTemplate, listener)))

    /**
     * Compares with contentEquals, so a different array holding the same bytes counts as a match.
     */
    private fun containsEntry(policy: setRendererPriorityPolicy, bytes: ByteArray): Boolean =
        policy.initialise().any { it.contentEquals(bytes) }

    /**
     * Returns false when listener is null, its item list is null, or no item carries the
     * setOnItemClickListener key. Otherwise it is true only if the policy built from template
     * contains that item's activateSession() bytes.
     */
    private fun matchesListener(template: getRrn, listener: setOnItemLongClickListener?): Boolean {
        val policy = setTextClassifier(template).`TerminalSdk$Configuration`()
        if (listener == null) return false
        val items = listener.TerminalSdk() ?: return false
        val item = items.firstOrNull {
            it.Terminal().contentEquals(setOnItemClickListener.valueOf())
        } ?: return false
        return containsEntry(policy, item.activateSession())
    }

    /**
     * With bytes present, the status is STATUS_BYTES and the bytes are attached; with null, the
     * status is CARD_DATA_ERROR and the data is null.
     */
    private fun reportError(data: ByteArray?) {
        val status = if (data != null) L2Error.STATUS_BYTES else L2Error.CARD_DATA_ERROR
        sendError(status, data)
    }

    /**
     * Sends a fixed outcome: END_APPLICATION, ERROR_OTHER_CARD in both message slots, NOT_READY
     * and a final true. Only status and data vary between callers, and a caller that omits data
     * gets notifyAll.Terminal().
     */
    private fun sendError(status: L2Error, data: ByteArray? = notifyAll.Terminal()) {
        dispatcher.Terminal(
            setOutlineAmbientShadowColor(),
            errorContext,
            OutcomeStatus.END_APPLICATION,
            UiRequestMessageId.ERROR_OTHER_CARD,
            UiRequestMessageId.ERROR_OTHER_CARD,
            UserInterfaceStatus.NOT_READY,
            null,
            status,
            null,
            data,
            true
        )
    }

    /**
     * Relies on the default data of sendError, since a parsing failure has no status bytes to
     * pass.
     */
    private fun reportParsingError() {
        sendError(L2Error.PARSING_ERROR)
    }
}
