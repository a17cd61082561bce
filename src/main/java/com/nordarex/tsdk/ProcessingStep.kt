/*
 * A dh step that first asks setSubtitleTextColor.values for a state from factory and, only when it
 * gives none, falls back to SessionDispatcher.dispatch.
 */
package com.nordarex.tsdk

internal class ProcessingStep(
    bc: ct,
    config: setScrollBarDefaultDelayBeforeFade,
    kse: dv,
    crypto: getId,
    private val terminal: setContentCaptureSession
) : dh(bc, config, kse, crypto) {

    override fun valueOf(factory: getNumericCode): KernelState {
        val primary = setSubtitleTextColor.values(activateSession(), values(), Terminal() as getDeclaringClass, factory)

        // A non-null state ends the step here, so the dispatcher is never reached.
        if (primary != null) return primary

        return SessionDispatcher.dispatch(
            activateSession(),
            values(),
            `Terminal$DefaultImpls`(),
            terminal,
            Terminal()
        )
    }
}
