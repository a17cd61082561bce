/*
 * Subclass of fi whose suspending valueOf always throws the error built by getStackTrace(32,
 * null), while the capture overload forwards the capture and the stored request to
 * setTitleTextColor.
 */
package com.nordarex.tsdk

class fj(
    pinKey: fm,
    context: setScrollBarDefaultDelayBeforeFade,
    widgetFactory: ft,
    private val request: TerminalServicesRequest,
) : fi(pinKey, context, widgetFactory) {

    override suspend fun valueOf(): KernelState? {
        throw getStackTrace(32, null)
    }

    override fun valueOf(capture: setBackground): Any? {
        return setTitleTextColor.`Terminal$DefaultImpls`(
            values(),
            activateSession(),
            Terminal() as getDeclaringClass,
            capture,
            request,
        )
    }
}
