/*
 * Declares a session-activation call plus a static helper that forwards it with the detail
 * argument forced to null, after rejecting any non-null marker. Terminal() takes a value from its
 * owner, passes it through two helper calls and hands the result back to that same owner.
 */
package com.nordarex.tsdk

interface getValueQualifier {
    fun activateSession(sessionId: String, detail: String?): Boolean

    class DefaultImpls(private val owner: ct) {

        fun Terminal() {
            counterA = (counterB + 0x39) % 128
            owner.`Terminal$DefaultImpls`(
                setNavigationContentDescription.valueOf(
                    owner,
                    setImportantForContentCapture.createTerminal(owner.AuthorisationRequest())
                )
            )
            counterA = (counterB + 11) % 128
        }

        companion object {
            // Flow-check state
            private var counterA = 1
            private var counterB = 0

            @JvmStatic
            fun activateSession(qualifier: getValueQualifier, sessionId: String, marker: Any?): Boolean {
                counterA = (counterB + 0x45) % 128
                if (marker != null) {
                    throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkForCardException")
                }
                val result = qualifier.activateSession(sessionId, null)
                counterA = (counterB + 99) % 128
                return result
            }
        }
    }
}
