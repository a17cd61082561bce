/*
 * Passes a getRrn store a predicate that is true only for entries whose nested
 * Terminal().Terminal() value is absent from a fixed list of seven strings. The companion builds
 * that list from setFadingEdgeLength values.
 */
package com.nordarex.tsdk

class setLayoutMode(private val store: getRrn) {

    fun valueOf() {
        // Keep only entries whose code is not in the excluded list
        store.activateSession { rrn: getRrn -> !`Terminal$DefaultImpls`().contains(rrn.Terminal().Terminal()) }
    }

    companion object activateSession {
        /**
         * Built once, when the companion is first used; a duplicate string here would leave the
         * contains result unchanged.
         */
        private val values: List<String> = listOf(
            setFadingEdgeLength.AuthorisationResponse().activateSession(),
            setFadingEdgeLength.getIssuerData().activateSession(),
            setFadingEdgeLength.ValueQualifier().activateSession(),
            setFadingEdgeLength.getNumericCode().activateSession(),
            setFadingEdgeLength.TransactionFailed().activateSession(),
            setFadingEdgeLength.getEncryptedTransactionData().activateSession(),
            setFadingEdgeLength.GetCardDataResultCallbackKt().activateSession()
        )

        /**
         * Lets Java callers reach the list as a static method.
         */
        @JvmStatic
        fun `Terminal$DefaultImpls`(): List<String> {
            return values
        }
    }
}
