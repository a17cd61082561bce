package com.nordarex.tsdk

/** Passes true to the listener's values. */
private object TerminalAction : (setOnGroupClickListener) -> Unit {
    override fun invoke(controller: setOnGroupClickListener) = apply(controller)
    private fun apply(controller: setOnGroupClickListener) {
        // Calls values, not valueOf; ValueToggleAction is the valueOf counterpart.
        controller.values(true)
    }
}
