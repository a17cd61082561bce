/*
 * Supplies a fixed dx default and picks which Terminal().Terminal$DefaultImpls overload builds the
 * next KernelState.
 */
package com.nordarex.tsdk

    public abstract class eg(
    response:       dy,
    context:        setScrollBarDefaultDelayBeforeFade,
    arguments:      er,
    command:        getId,
    private val responseDefault: dx
) : setTitleTextAppearance<dy, er>(response, context, arguments, command) {

    protected fun initialise(): dx = responseDefault

    protected final override fun values(code: getNumericCode): KernelState {
        // code is forwarded only when deactivate() and AuthorisationRequest() both hold and
        // responseDefault.activateSession() is false. Every other case falls through to the
        // two-argument call.
        if (activateSession().deactivate() && activateSession().AuthorisationRequest()) {
            if (!responseDefault.activateSession()) {
                return Terminal().`Terminal$DefaultImpls`(activateSession(), values(), code)
            }
        }
        return Terminal().`Terminal$DefaultImpls`(activateSession(), values())
    }

}
