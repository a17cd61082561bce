/*
 * Singleton function object that deactivates whatever listener it is invoked with.
 */
package com.nordarex.tsdk

/** Deactivates the listener. */
private object DeactivateGroupAction : (setOnGroupClickListener) -> Unit {
    /**
     * The member apply wins over the scope function.
     */
    override fun invoke(controller: setOnGroupClickListener) = apply(controller)
    private fun apply(controller: setOnGroupClickListener) {
        controller.deactivate()
    }
}
