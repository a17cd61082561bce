package com.nordarex.tsdk

/**
 * Manager for a session that starts with a GPO command and continues
 * once the GPO response has been received.
 */
object SessionManager {

    /**
     * Starts a session and hands the resulting snapshot to [transactionHandle].
     *
     * Returns [writeReplace.WAITING_FOR_GPO_RESPONSE]; the caller should then
     * call [resolve] with the response to continue.
     */
    @JvmStatic
    fun activateSession(
        uiMessageCallback: setLayoutParams,
        transactionHandle: getId,
    ): writeReplace {
        // Both of these calls on uiMessageCallback run before the snapshot below is built.
        uiMessageCallback.`Terminal$DefaultImpls`(setFadingEdgeLength.setOnCreateContextMenuListener().activateSession())
        uiMessageCallback.`Terminal$DefaultImpls`(setFadingEdgeLength.setFadingEdgeLength().activateSession())
        val sessionSnapshot = setLayoutParams.activateSession(
            uiMessageCallback,
            (setWebContentsDebuggingEnabled(uiMessageCallback).`TerminalSdk$Configuration`() as setItemChecked).TerminalSdk(),
            null,
        )
        // The snapshot is stored on uiMessageCallback before transactionHandle receives it.
        uiMessageCallback.Terminal(sessionSnapshot.valueOf())
        transactionHandle.activateSession(UiMessageCallbackKt(sessionSnapshot))
        return writeReplace.WAITING_FOR_GPO_RESPONSE
    }

    /**
     * Continues a session after the GPO response has been received.
     *
     * Returns `null` when the session was updated in place, otherwise the
     * result produced by [pinAdapter].
     */
    fun <T : setLayoutParams> resolve(
        uiMessageCallback: T,
        pinValidationRules: setScrollBarDefaultDelayBeforeFade,
        pinAdapter: getDeclaringClass<T>,
        gpoResponse: getNumericCode,
    ): writeReplace? {
        // Status word 6985 is handed to the adapter together with the response
        if (setOnTouchListener.`Terminal$DefaultImpls`(gpoResponse.valueOf(), getType.SW_6985)) {
            setLabelFor.values(20002, setImportantForContentCapture.`activateSession$default`(gpoResponse.valueOf()), null, 4)
            return pinAdapter.`Terminal$DefaultImpls`(uiMessageCallback, pinValidationRules, gpoResponse.valueOf())
        }

        // This runs only after the 6985 check, so a 6985 response never reaches this branch.
        if (!gpoResponse.activateSession()) {
            // This passes the same code 20002 as the 6985 branch, but the adapter's valueOf gets
            // no response value.
            setLabelFor.values(20002, setImportantForContentCapture.`activateSession$default`(gpoResponse.valueOf()), null, 4)
            return pinAdapter.valueOf(uiMessageCallback, pinValidationRules)
        }

        // Only this path can update the session. Every failed check falls through to
        // pinAdapter.valueOf.
        if (TerminalErrorCodes.activateSession(gpoResponse.initialise(), uiMessageCallback)) {
            if (canProceed(uiMessageCallback)) {
                val sessionSnapshot = uiMessageCallback.values(setFadingEdgeLength.startTransaction().activateSession())
                val result = setLayoutAnimation(sessionSnapshot.`activateSession$default`())

                // On success the session takes result, and the null return tells the caller no
                // adapter result exists.
                if (result.`TerminalSdk$Configuration`().`activateSession$default`()) {
                    uiMessageCallback.Terminal(result)
                    return null
                }
                // Unlike the 20002 calls, code 20006 carries no response value.
                setLabelFor.values(20006, null, null, 6)
                return pinAdapter.valueOf(uiMessageCallback, pinValidationRules)
            }
        }

        return pinAdapter.valueOf(uiMessageCallback, pinValidationRules)
    }

    private fun hasPending(uiMessageCallback: setLayoutParams): Boolean {
        val managedPinEntry = uiMessageCallback.`Terminal$DefaultImpls`(setFadingEdgeLength.startTransaction())
        val pinTimeoutSeconds = uiMessageCallback.`Terminal$DefaultImpls`(setFadingEdgeLength.getPrivateKeyMemento())

        // The remainder check holds for 0, 4, 8 and so on. Both conditions must hold to return
        // true.
        if (managedPinEntry.activateSession().activateSession() % 4 == 0 && pinTimeoutSeconds.Terminal(uiMessageCallback.`Terminal$DefaultImpls`())) {
            return true
        }

        return false
    }

    private fun canProceed(uiMessageCallback: setLayoutParams): Boolean {
        // Proceeds only when neither value is present yet
        if (!uiMessageCallback.TerminalSdk(setFadingEdgeLength.startTransaction().activateSession())) {
            if (!uiMessageCallback.TerminalSdk(setFadingEdgeLength.getPrivateKeyMemento().activateSession())) {
                // This is reached only when both TerminalSdk checks returned false.
                if (hasPending(uiMessageCallback)) {
                    return true
                }
            }
        }

        return false
    }
}
