/*
 * Dispatches one step by the kind of message the stepper yields. RA messages go to the subclass's
 * activateSession, and L1RSP messages go to defaultResponse.
 */
package com.nordarex.tsdk

abstract class bj(scope: ba, session: setScrollBarDefaultDelayBeforeFade, serviceGateway: getMessage, private val stepper: getId) :
    setNavigationOnClickListener<ba, getMessage>(scope, session, serviceGateway) {

    /**
     * The default ignores the message and builds its state from activateSession() and values().
     * Subclasses may override it.
     */
    protected open fun defaultResponse(message: getNumericCode): KernelState {
        return Terminal().Terminal(activateSession(), values())
    }

    protected abstract suspend fun activateSession(message: getNumericCode): KernelState

    final override suspend fun valueOf(): KernelState {
        // The cast throws if the stepper yields any other type.
        val message = stepper.valueOf() as getNumericCode
        // RA is handled by the subclass, L1RSP gets the default response
        return when (message.Terminal()) {
            TransactionParameters.RA ->
                activateSession(message)
            TransactionParameters.L1RSP ->
                defaultResponse(message)
        }
    }
}
