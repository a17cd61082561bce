/*
 * Wraps one listener call as a stateless function value, visible only inside this file.
 */
package com.nordarex.tsdk

/** Calls AuthorisationCallbackKt on the listener. */
private object AuthorisationCallbackAction : (setOnGroupClickListener) -> Unit {
    /**
     * invoke lets the object be called like a lambda.
     */
    override fun invoke(controller: setOnGroupClickListener) = apply(controller)
    private fun apply(controller: setOnGroupClickListener) {
        controller.AuthorisationCallbackKt()
    }
}
