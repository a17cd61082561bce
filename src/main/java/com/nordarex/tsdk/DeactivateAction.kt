/*
 * Exposes deactivation of a setOnGroupClickListener as a reusable, stateless function value.
 */
package com.nordarex.tsdk

/** Deactivates the listener. */
private object DeactivateAction : (setOnGroupClickListener) -> Unit {
    override fun invoke(controller: setOnGroupClickListener) = apply(controller)
    /**
     * Block body, so apply returns Unit.
     */
    private fun apply(controller: setOnGroupClickListener) {
        controller.deactivate()
    }
}
