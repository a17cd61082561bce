package com.nordarex.tsdk

internal class al(
    d: d1,
    fade: setScrollBarDefaultDelayBeforeFade,
    at: at,
    id: getId,
    private val captureSession: setContentCaptureSession
) : z(d, fade, at, id) {
    override fun valueOf(code: getNumericCode): com.nordarex.tsdk.KernelState? {
        // This runs first, and af and its arguments are only built when it yields null.
        val result = setCollapseContentDescription.Terminal(
            activateSession(),
            values(),
            Terminal() as getDeclaringClass,
            code
        )
        // Without a result from the first step, the request is handed to af
        return result ?: af.`Terminal$DefaultImpls`(activateSession(), captureSession, `Terminal$DefaultImpls`())
    }
}
