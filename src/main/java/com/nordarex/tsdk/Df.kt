package com.nordarex.tsdk

/**
 * Updates the CVM-required flags, passes the private key memento on as a UI message and
 * moves on to waiting for the GPO response.
 */
class df(
    context: ct,
    timing: setScrollBarDefaultDelayBeforeFade,
    dependency: dv,
    private val parameters: setX,
    private val uiCallback: getId
) : dj(context, timing, dependency) {

    override suspend fun valueOf(): KernelState {
        updateCvmRequired()

        val privateKeyMemento = activateSession().privateKeyMemento
        uiCallback.activateSession(UiMessageCallbackKt(privateKeyMemento))

        return KernelState.WAITING_FOR_GPO_RESPONSE
    }

    private fun updateCvmRequired() {
        // The flag is cleared first, so it ends up true only when parameters.initialise() holds,
        // whatever it was before.
        dc(activateSession()).valueOf { capabilities ->
            capabilities.values(false)

            if (parameters.initialise()) {
                capabilities.values(true)

                // This method sets the da flag but never clears it.
                dd(activateSession()).valueOf { it.setLogger() }
            }
        }
    }
}
