/*
 * Chooses an OdaMethod from two settings read through the d1 session and acts on it. For CDA,
 * checkStoredState runs, and applyFallback runs only when that returns false. Any other method
 * calls activateSession(true) through setChildIndicatorBounds instead.
 */
package com.nordarex.tsdk

internal class ao(private val session: d1) {
    fun `Terminal$DefaultImpls`() {
        val transition: setLayoutTransition = setAlwaysDrawnWithCacheEnabled(session).`TerminalSdk$Configuration`()
        val description: OdaMethod =
            logoDescription(setSelectionFromTop(session).`TerminalSdk$Configuration`(), transition)
        when (description) {
            OdaMethod.CDA -> if (!checkStoredState()) {
                applyFallback()
            }
            else -> setChildIndicatorBounds(session).valueOf {
                it.activateSession(true)
            }
        }
    }

    private fun logoDescription(listener: setOnGroupExpandListener, transition: setLayoutTransition): OdaMethod {
        // CDA needs both checks to be true; a true getTotalElapsedTimeout with a false
        // getProcessingTimeout gives NONE.
        return if (transition.getTotalElapsedTimeout() && listener.getProcessingTimeout()) {
            OdaMethod.CDA
        }
        else OdaMethod.NONE
    }

    // Reads the stored payload, decodes it and records the outcome; false when any part is missing
    private fun checkStoredState(): Boolean {
        val stored: ByteArray = session.Terminal(setFadingEdgeLength.getRedactedMessage())?.valueOf() ?: return false

        val key = session.activateSession(setFadingEdgeLength.setOnGenericMotionListener())
        val processingTimeout: setFooterDividersEnabled = session.getProcessingTimeout() ?: return false
        // A null from any of these returns false before the writes below run, so the CDA branch
        // then falls through to applyFallback.
        val decoded = setTitleMarginTop.values(stored, processingTimeout, key) ?: return false

        val result = aa.valueOf(decoded)
        setSubtitleTextAppearance.Terminal(session, aa(decoded))
        session.`Terminal$DefaultImpls`(
            getRrn.Terminal(
                setFadingEdgeLength.setFastScrollAlwaysVisible().activateSession(),
                session.activateSession(setFadingEdgeLength.SessionActivationFailureCause())
            )
        )
        // result is taken before the two writes and depends only on decoded; the writes run
        // whatever its value.
        return result
    }

    private fun applyFallback() {
        setChildIndicatorBounds(session).valueOf {
            it.Terminal(true)
        }
    }
}
