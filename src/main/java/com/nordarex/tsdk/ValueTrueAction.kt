package com.nordarex.tsdk

/** Passes true to the listener's valueOf. */
private object ValueTrueAction : (setOnChildClickListener) -> Unit {
    override fun invoke(controller: setOnChildClickListener) = apply(controller)
    private fun apply(controller: setOnChildClickListener) {
        // Counterpart of ValueFalseAction; both target setOnChildClickListener, not the group
        // listener.
        controller.valueOf(true)
    }
}
