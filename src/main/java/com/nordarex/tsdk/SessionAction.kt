package com.nordarex.tsdk

/** Applies the CVM and transcript mode from the given settings, falling back to defaults, and then the selector. */
private class SessionAction (private val defaultImpls: dm.DefaultImpls?, private val selector: CvmResultStatus) : (setOnScrollListener) -> Unit {
    override fun invoke(controller: setOnScrollListener) = apply(controller)
    private fun apply(controller: setOnScrollListener) {
        // Null settings, or null from either call, falls back to UNRECOGNISED_CVM.
        val environment = defaultImpls?.valueOf()?.values() ?: CvmMethodCode.UNRECOGNISED_CVM.Terminal()
        controller.valueOf(environment.toByte())
        // Resolved separately from the CVM, so each may fall back alone.
        val transactionType = defaultImpls?.valueOf()?.valueOf() ?: CvmRuleCondition.ALWAYS
        controller.activateSession(transactionType)
        controller.`Terminal$DefaultImpls`(selector)
    }
}
