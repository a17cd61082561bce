package com.nordarex.tsdk

class ah(
    private val context: d1,
    private val callbacks: setScrollBarDefaultDelayBeforeFade,
    private val session: at,
) {
    /**
     * Non-null only for an error from the initial phase; every other path returns null.
     */
    fun activateSession(): KernelState? {
        if (setAlwaysDrawnWithCacheEnabled(context).`TerminalSdk$Configuration`().`activateSession$default`()) {
            // Enable the screen elements
            setChildIndicator(context).valueOf(EnableListener)

            val result = setNavigationContentDescription.activateSession.Terminal(
                context,
                callbacks,
                session
            )

            val propertyValues = result.component1()
            val errorResult = result.component2()

            // Return the error of the initial phase, if any.
            if (errorResult != null) return errorResult

            // No values and no error: nothing is filtered or dispatched.
            if (propertyValues == null) return null

            val sdkAmount = setImportantForContentCapture.`initialise$default`(
                context.activateSession(setFadingEdgeLength.setSelectionAfterHeaderView())
            )

            val minimalFreeOfCharge = setImportantForContentCapture.`initialise$default`(
                context.Terminal(setFadingEdgeLength.`TerminalSdk$Configuration`())!!.valueOf()
            )

            // A new list, so removals below leave the list held by propertyValues untouched.
            val operations = propertyValues.initialise().toMutableList()
            val issuerRegExLookup = propertyValues.TerminalSdk()
            val activationConfig = propertyValues.`activateSession$default`()

            // Strict comparison: an amount equal to the limit keeps its no-CVM operations.
            if (sdkAmount < minimalFreeOfCharge) {
                // Below the limit, the no-CVM operations are dropped.
                operations.removeIf { checkNoCvm(it) }
            } else if (setSelectionFromTop(context).`TerminalSdk$Configuration`().hapticFeedbackEnabled) {
                // If any no-CVM operation qualifies, only the no-CVM operations are kept.
                val isNoCvmOptionARequest = operations.any {
                    // Being no-CVM is not enough; the operation must also pass its own check.
                    checkNoCvm(it) && it.`Terminal$DefaultImpls`(context, issuerRegExLookup, activationConfig)
                }
                if (isNoCvmOptionARequest) {
                    // If none qualifies, the list is passed on unchanged.
                    operations.removeIf { !checkNoCvm(it) }
                }
            }

            setNavigationContentDescription.Terminal(
                setNavigationContentDescription.activateSession,
                context,
                operations,
                issuerRegExLookup,
                activationConfig
            )
            return null
        } else {
            // Disable the screen elements
            setChildIndicator(context).valueOf(DisableListener)
            return null
        }
    }

    /**
     * Checks if the provided operation requires no CVM validation.
     * @param operation The operation to check.
     * @return Whether this operation is a no-CVM operation or not.
     */
    private fun checkNoCvm(operation: setScrollingCacheEnabled): Boolean = when (operation.activateSession()) {
        CvmMethodCode.NO_CVM_REQUIRED -> true
        else -> false
    }
}
