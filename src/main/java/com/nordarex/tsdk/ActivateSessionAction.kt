package com.nordarex.tsdk

/** Applies the default settings: unrecognised CVM, ALWAYS transcript mode and UNKNOWN selector. */
private object ActivateSessionAction : (setOnScrollListener) -> Unit {
    override fun invoke(controller: setOnScrollListener) = apply(controller)
    private fun apply(controller: setOnScrollListener) {
        // These match SessionAction's fallbacks when it has no settings, but the selector here is
        // always UNKNOWN.
        controller.valueOf(CvmMethodCode.UNRECOGNISED_CVM.Terminal())
        controller.activateSession(CvmRuleCondition.ALWAYS)
        controller.`Terminal$DefaultImpls`(CvmResultStatus.UNKNOWN)
    }
}
