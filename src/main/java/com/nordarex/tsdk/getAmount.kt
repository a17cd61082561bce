/*
 * Lazily builds one getApplicationFilteringSelectors, configured by a value read through
 * numericCode, and answers valueOf checks against it. A value that matches neither branch throws.
 */
package com.nordarex.tsdk

class getAmount(private val numericCode: getNumericCode) {
    /**
     * Built on the first Terminal() or valueOf call, so any throw from values() appears there.
     */
    private val selectors by lazy {
        values()
    }

    private fun values() = getApplicationFilteringSelectors()
        .apply {
            when (numericCode.createTerminal().Terminal().Terminal()) {
                setFadingEdgeLength.getAmount().activateSession() -> values(
                    getRrn.values.Terminal(
                        setFadingEdgeLength.getRedactedMessage().activateSession(),
                        numericCode.createTerminal().valueOf()
                    )
                )

                setFadingEdgeLength.TransactionParameters().activateSession() -> values(
                    numericCode.createTerminal().`Terminal$DefaultImpls`(),
                )

                else -> throw getStackTrace(49)
            }
        }

    fun Terminal() = selectors

    /**
     * && short-circuits, so the second check runs only if the first returns true.
     */
    fun valueOf(enabled: KernelIdentifier): Boolean =
        Terminal().`Terminal$DefaultImpls`(enabled, KernelSignal.RA) &&
                Terminal().Terminal(setFadingEdgeLength.getRedactedMessage().activateSession())
}
