/*
 * Builds the final outcome message of a card session and sends user-interface messages through the
 * `setScrollBarDefaultDelayBeforeFade` sink. The instance `values` path copies the outcome with
 * qualifier data, picks the display text, records a CVM result for kernel 3 or 6, adds application
 * selectors, sends one message, logs event 30002 and returns STOP. The instance `Terminal` sends
 * UI status messages, letting CARD_READ_SUCCESSFULLY through once per instance. The companion
 * holds the fixed defaults and static builders.
 */
package com.nordarex.tsdk

abstract class notifyAll {
    // Set once a CARD_READ_SUCCESSFULLY message has been sent
    private var cardReadOkSent = false

    /**
     * Always returns KernelState.STOP, so callers treat every outcome sent here as the end of the
     * kernel run.
     */
    protected fun values(
        params: setLayoutParams, fade: setScrollBarDefaultDelayBeforeFade, rrn: getRrn?,
        selected: setSelected?, outcome: n?, extra: o?, s: String? = null
    ): KernelState {
        val outcomeWithData = withQualifierData(params, outcome)
        // A non-null `s` skips the overridable text hook entirely.
        val text = s ?: values(params, selected, extra, outcomeWithData, rrn)
        // Kernels other than 3 and 6 get no CVM result; each helper also checks the kernel again.
        when (params.`Terminal$DefaultImpls`()) {
            KernelIdentifier.KERNEL_3 -> applyKernel3Cvm(selected, params, rrn)
            KernelIdentifier.KERNEL_6 -> applyKernel6Cvm(selected, params, rrn)
            else -> {}
        }
        // Selectors are computed after the CVM step, so `params` already holds any CVM result when
        // `finalize.activateSession` reads it.
        val selectors = applicationSelectors(selected, params)
        fade.valueOf(
            setForegroundTintList(
                selected, extra, outcomeWithData, rrn,
                params.valueOf().`Terminal$DefaultImpls`().clone(),
                params.`Terminal$DefaultImpls`().Terminal(), selectors, text
            )
        )
        SdkEventLog.values(30002, setAutofillId(params), null, 4)
        return KernelState.STOP
    }

    protected fun Terminal(
        fade: setScrollBarDefaultDelayBeforeFade, enabled: UiRequestMessageId,
        type: UserInterfaceStatus, bs: ByteArray, s: String?
    ) {
        // Repeats of CARD_READ_SUCCESSFULLY are only logged and dropped; every other status is
        // always sent.
        if (cardReadOkSent && type == UserInterfaceStatus.CARD_READ_SUCCESSFULLY) {
            SdkEventLog.`Terminal$DefaultImpls`("Card Read Ok has been sent")
            return
        }
        val outcome = n(enabled, type, bs, null, ValueQualifierKind.NONE, null, null)
        fade.valueOf(setForegroundTintMode(outcome, s ?: n.TerminalSdk()))
        // The flag is set only after the send returns, so if the send throws, a later call may
        // send the message again.
        if (!cardReadOkSent && type == UserInterfaceStatus.CARD_READ_SUCCESSFULLY) {
            cardReadOkSent = true
        }
    }

    protected fun `Terminal$DefaultImpls`(
        suppressed: OutcomeStatus, drawable: OutcomeStart, b: Boolean?, b1: Boolean?,
        b2: Byte?, style: OutcomeCvm?, bs: ByteArray?
    ): setSelected = Terminal(suppressed, drawable, b, b1, b2, style, bs)

    /**
     * Text hook for subclasses; the base gives an empty string.
     */
    protected open fun values(params: setLayoutParams, selected: setSelected?, extra: o?, outcome: n?, rrn: getRrn?): String = ""

    companion object activateSession {
        private val naParentState = UiRequestMessageId.N_A
        private val naLayerType = UserInterfaceStatus.N_A
        private val defaultParentState = naParentState
        private val okBlendMode = L1Error.OK
        private val okTintList = L2Error.OK
        private val okTintMode = L3Error.OK
        private val naOutcome = OutcomeStatus.N_A
        private val naDrawable = OutcomeStart.N_A

        /**
         * Each call builds a new array, so a caller that changes it does not affect later
         * defaults.
         */
        fun `Terminal$DefaultImpls`(): ByteArray = byteArrayOf(0, 0, 19)

        fun Terminal(): ByteArray = byteArrayOf(0, 0)

        fun valueOf(): ByteArray = ByteArray(6)

        fun activateSession(): ByteArray = byteArrayOf(0, 0)

        fun values(): UiRequestMessageId = naParentState

        fun createTerminal(): UserInterfaceStatus = naLayerType

        fun TerminalSdk(): UiRequestMessageId = defaultParentState

        fun `activateSession$default`(): L1Error = okBlendMode

        fun initialise(): L2Error = okTintList

        fun `initialise$default`(): L3Error = okTintMode

        fun setRedactedLogger(): OutcomeStatus = naOutcome

        fun getTotalElapsedTimeout(): OutcomeStart = naDrawable

        /**
         * Gives the same six zero bytes as `valueOf()`.
         */
        fun getHapticFeedbackEnabled(): ByteArray = valueOf()

        @JvmStatic
        protected fun `Terminal$DefaultImpls`(
            params: setLayoutParams, fade: setScrollBarDefaultDelayBeforeFade,
            enabled: UiRequestMessageId, type: UserInterfaceStatus, bs: ByteArray, s: String?
        ) {
            // Static variant with no access to the once-only flag, so a CARD_READ_SUCCESSFULLY
            // sent here is never deduplicated.
            val outcome = valueOf(params, enabled, type, bs)
            fade.valueOf(setForegroundTintMode(outcome, s ?: n.TerminalSdk()))
        }

        /**
         * Substitutes the three-byte default from the companion when `bs` is null.
         */
        @JvmStatic
        protected fun Terminal(
            enabled: UiRequestMessageId, type: UserInterfaceStatus, bs: ByteArray?, bs1: ByteArray?,
            bottom: ValueQualifierKind, bs2: ByteArray?, bs3: ByteArray?
        ): n = n(enabled, type, bs ?: `Terminal$DefaultImpls`(), bs1, bottom, bs2, bs3)

        /**
         * Fills the two extra byte slots with six zero bytes and two zero bytes, and takes
         * qualifier data from `params` or null when absent.
         */
        @JvmStatic
        protected fun valueOf(
            params: setLayoutParams, enabled: UiRequestMessageId,
            type: UserInterfaceStatus, bs: ByteArray
        ): n {
            val qualifierData = params.Terminal(setFadingEdgeLength.ValueQualifier())?.valueOf()
            return n(enabled, type, bs, valueOf(), ValueQualifierKind.NONE, activateSession(), qualifierData)
        }

        /**
         * `b` is read as three-way: true gives (true, false), false gives (false, true), null
         * gives (false, false). A null `b1` becomes false and a null `b2` becomes -1.
         */
        private fun Terminal(
            suppressed: OutcomeStatus, drawable: OutcomeStart, b: Boolean?, b1: Boolean?,
            b2: Byte?, style: OutcomeCvm?, bs: ByteArray? = null, bounds: setClipBounds? = null
        ): setSelected = setSelected(
            suppressed, drawable, b == true, b == false, b1 ?: false,
            b2 ?: (-1).toByte(), style, bs, bounds
        )

        private fun applyKernel3Cvm(selected: setSelected?, params: setLayoutParams, rrn: getRrn?) {
            if (params.`Terminal$DefaultImpls`() != KernelIdentifier.KERNEL_3) return
            val suppressed = selected?.valueOf()
            // A null `selected` gives a null status, which is not in the list, so nothing is
            // recorded.
            if (suppressed !in listOf(OutcomeStatus.ONLINE_REQUEST, OutcomeStatus.APPROVED, OutcomeStatus.DECLINED)) return
            val cvm = when (selected?.createTerminal()) {
                OutcomeCvm.NO_CVM -> CvmType.NO_CVM
                OutcomeCvm.ONLINE_PIN -> CvmType.ONLINE_PIN
                OutcomeCvm.OBTAIN_SIGNATURE -> CvmType.SIGNATURE
                OutcomeCvm.CONFIRMATION_CODE_VERIFIED -> CvmType.CDCVM
                else -> null
            } ?: return
            // Wraps the single CVM byte under the tag from `setFadingEdgeLength.initialise()`,
            // marked as kernel 3.
            val cvmResult = getRrn.values.Terminal(
                setFadingEdgeLength.initialise().activateSession(), byteArrayOf(cvm.`Terminal$DefaultImpls`()),
                KernelIdentifier.KERNEL_3, null, false, 24
            )
            // The result is always stored in `params`, but it is copied to `rrn` only when
            // `params` lists that same tag.
            params.`Terminal$DefaultImpls`(cvmResult)
            if (params.activateSession().contains(setFadingEdgeLength.initialise())) {
                rrn?.`Terminal$DefaultImpls`(cvmResult)
            }
        }

        /**
         * Unlike kernel 3, this runs only for ONLINE_REQUEST and uses the
         * `setFadingEdgeLength.TerminalSdk()` tag.
         */
        private fun applyKernel6Cvm(selected: setSelected?, params: setLayoutParams, rrn: getRrn?) {
            if (params.`Terminal$DefaultImpls`() != KernelIdentifier.KERNEL_6) return
            val suppressed = selected?.valueOf()
            if (suppressed != OutcomeStatus.ONLINE_REQUEST) return
            val cvm = when (selected?.createTerminal()) {
                OutcomeCvm.NO_CVM -> CvmType.NO_CVM
                OutcomeCvm.ONLINE_PIN -> CvmType.ONLINE_PIN
                OutcomeCvm.OBTAIN_SIGNATURE -> CvmType.SIGNATURE
                OutcomeCvm.CONFIRMATION_CODE_VERIFIED -> CvmType.CDCVM
                else -> null
            } ?: return
            val cvmResult = getRrn.values.Terminal(
                setFadingEdgeLength.TerminalSdk().activateSession(), byteArrayOf(cvm.`Terminal$DefaultImpls`()),
                KernelIdentifier.KERNEL_6, null, false, 24
            )
            params.`Terminal$DefaultImpls`(cvmResult)
            if (params.activateSession().contains(setFadingEdgeLength.TerminalSdk())) {
                rrn?.`Terminal$DefaultImpls`(cvmResult)
            }
        }

        /**
         * Only the five listed statuses get selectors; any other status, or a null `selected`,
         * gives null.
         */
        private fun applicationSelectors(selected: setSelected?, params: setLayoutParams): getApplicationFilteringSelectors? =
            when (selected?.valueOf()) {
                OutcomeStatus.APPROVED, OutcomeStatus.ONLINE_REQUEST, OutcomeStatus.DECLINED,
                OutcomeStatus.END_APPLICATION, OutcomeStatus.TRY_ANOTHER_INTERFACE -> finalize.activateSession(params)
                else -> null
            }

        // Copies the outcome, taking the ValueQualifier data from params when the outcome has none
        private fun withQualifierData(params: setLayoutParams, outcome: n?): n? {
            // A null outcome stays null, so `params` is not consulted.
            if (outcome == null) return null
            // Data already in the outcome wins; `params` is read only when the outcome has none,
            // and the result may still be null.
            val qualifierData = outcome.initialise()
                ?: params.Terminal(setFadingEdgeLength.ValueQualifier())?.valueOf()
            return n(
                outcome.activateSession(), outcome.values(), outcome.valueOf(), outcome.`Terminal$DefaultImpls`(),
                outcome.Terminal(), outcome.createTerminal(), qualifierData
            )
        }
    }
}
