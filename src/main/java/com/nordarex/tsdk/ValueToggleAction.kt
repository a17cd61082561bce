package com.nordarex.tsdk

/** Passes true to the listener's valueOf. */
private object ValueToggleAction : (setOnGroupClickListener) -> Unit {
    override fun invoke(controller: setOnGroupClickListener) = apply(controller)
    private fun apply(controller: setOnGroupClickListener) {
        // Despite the name, this always passes true and never toggles.
        controller.valueOf(true)
    }
}
