/*
 * Decodes a record read from the session, plus another when asked, then updates the session from
 * request field 4 and hands the first record's bytes to errorCause.
 */
package com.nordarex.tsdk

/**
 * Passes the record stored for [setFadingEdgeLength.setNextFocusDownId] on to [errorCause].
 */
class getCardholderName(
    private val errorCause: GetCardDataErrorCause,
    private val request: TerminalServicesRequest
) {
    fun `Terminal$DefaultImpls`(session: ba, includeSecond: Boolean) {
        // The !! makes a missing record throw NullPointerException before the session is changed.
        val originalRrn = session.Terminal(setFadingEdgeLength.setNextFocusDownId())!!
        val first = getRrn.values(originalRrn.TerminalSdk(), 0).first as getRrn
        val second = if (includeSecond) {
            getRrn.values(setAnimation(session).TerminalSdk(), 0).first as getRrn
        } else null
        // The session is changed only after both records are decoded, so a failed cast leaves it
        // untouched.
        session.valueOf(setImportantForContentCapture.initialise(request.valueOf(4)))
        session.Terminal()
        val bytes = first.TerminalSdk()
        second?.TerminalSdk()
        errorCause.Terminal(bytes)
    }

    companion object {
        /** Wraps [error] so that its message and stack trace are reported together. */
        @JvmStatic
        fun valueOf(error: Throwable): RedactedDetail =
            object : RedactedDetail {
                // Message and stack trace are joined by a comma, and a null message prints as
                // null.
                override fun getRedactedMessage(): String = "${error.message},${error.stackTraceToString()}"
            }

        @JvmStatic
        fun values(name: getCardholderName, session: ba) {
            name.`Terminal$DefaultImpls`(session, true)
        }
    }
}
