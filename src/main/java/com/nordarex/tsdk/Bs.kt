/*
 * Takes a setBackground input, stores three of its values, and then classifies the application
 * selectors read from one tag for kernel 2. If any selector passes, it waits for PDOL data. If
 * none passes, it stores the list, notifies the helper and the UI callback, and waits for the GPO
 * response. The timeout and stop overrides both end the application with the matching L3 error.
 */
package com.nordarex.tsdk

import kotlin.Pair

class bs(
    transaction: ba,
    fade: setScrollBarDefaultDelayBeforeFade,
    message: getMessage,
    private val callback: getId,
    private val helper: cj,
) : bg(transaction, fade, message) {

    override fun Terminal(background: setBackground): KernelState {
        activateSession().values(
            background.`Terminal$DefaultImpls`(),
            background.activateSession(),
            background.valueOf()
        )

        // supported turns true once a selector passes; for example, with selectors A, B and C
        // where only B passes, the result is WAITING_FOR_PDOL_DATA.
        filterSelectors(activateSession()).also { (supported, selectors) ->
            if (supported.not()) {
                // The list must be stored under the tag before it is read back on the next line to
                // build the UI message.
                activateSession().`Terminal$DefaultImpls`(setFadingEdgeLength.setFocusedByDefault(), selectors)
                val outgoingAmount =
                    UiMessageCallbackKt(activateSession().Terminal(setFadingEdgeLength.setFocusedByDefault()))

                // The helper is notified before the callback receives the message.
                helper.activateSession()
                callback.activateSession(outgoingAmount)
            } else {
                return KernelState.WAITING_FOR_PDOL_DATA
            }
        }
        return KernelState.WAITING_FOR_GPO_RESPONSE
    }

    /**
     * Parses the tag's value into a selector list, hands a SelectorClassifier to setAnimation, and
     * pairs the flag with the list. The flag reflects classification only if
     * setAnimation(...).valueOf runs the classifier before it returns.
     */
    private fun filterSelectors(transaction: ba): Pair<Boolean, getApplicationFilteringSelectors> {
        var testPattern = false
        return getRrn.values.valueOf(transaction.Terminal(setFadingEdgeLength.getNumericCode())?.valueOf(), 0)
            .also { dataList ->

                SelectorClassifier(dataList, transaction) {
                    testPattern = true
                }.let { it1 -> setAnimation(transaction).valueOf(it1) }

            }
            .let { dataList ->
                testPattern to dataList
            }
    }

    /**
     * Timeout path: ends the application with L3Error.TIME_OUT and a false final argument.
     */
    override fun valueOf(): KernelState {
        return Terminal().valueOf(
            activateSession(), values(), OutcomeStatus.END_APPLICATION,
            null,
            null,
            null,
            L3Error.TIME_OUT,
            null,
            false
        )
    }

    /**
     * Same outcome as the timeout path, except the L3 error is STOP.
     */
    override fun `activateSession$default`(): KernelState {
        return Terminal().valueOf(
            activateSession(), values(), OutcomeStatus.END_APPLICATION,
            null,
            null,
            null,
            L3Error.STOP,
            null,
            false
        )
    }

    // Marks each selector's application as supported or unsupported for kernel 2
    private class SelectorClassifier(
        private val selectors: getApplicationFilteringSelectors,
        private val transaction: ba,
        private val ref: () -> Unit,
    ) : Function1<setNestedScrollingEnabled, Unit> {

        override fun invoke(outcome: setNestedScrollingEnabled) {
            classify(outcome)
        }

        fun classify(outcome: setNestedScrollingEnabled) {
            for (selector in selectors) {
                // A selector passes only when createTerminal accepts its identifier and then the
                // DET check for KERNEL_2 holds; the second check is skipped when the first fails.
                if (transaction.createTerminal(selector.Terminal().Terminal()) &&
                    setOnContextClickListener.activateSession.valueOf(
                        transaction,
                        selector.Terminal().Terminal(),
                        KernelSignal.DET,
                        KernelIdentifier.KERNEL_2,
                        false
                    )
                ) {
                    // ref may run once per passing selector; it only sets the flag, so repeated
                    // calls change nothing.
                    ref()
                    outcome.valueOf(selector.Terminal().Terminal())
                } else {
                    outcome.values(selector.Terminal().Terminal())
                }
            }
        }
    }
}
