package com.nordarex.tsdk

/** Passes false to the listener's valueOf. */
private object ValueFalseAction : (setOnChildClickListener) -> Unit {
    override fun invoke(controller: setOnChildClickListener) = apply(controller)
    private fun apply(controller: setOnChildClickListener) {
        // Always false; ValueTrueAction is the counterpart that passes true.
        controller.valueOf(false)
    }
}
