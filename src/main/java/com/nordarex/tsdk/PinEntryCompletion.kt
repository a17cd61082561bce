/*
 * Subclass of fl that looks up a KernelState for a numeric code, keeping a content-capture session
 * for its fallback lookup.
 */
package com.nordarex.tsdk

class fn(
    pinKey: fm,
    context: setScrollBarDefaultDelayBeforeFade,
    widgetFactory: ft,
    notifyContentSession: getId,
    private val session: setContentCaptureSession,
) : fl(pinKey, context, widgetFactory, notifyContentSession) {

    override fun valueOf(code: getNumericCode): KernelState? {
        // fr_2.valueOf runs only if the first lookup returns null.
        return setSubtitleTextColor.values(activateSession(), values(), Terminal() as getDeclaringClass, code)
            ?: fr_2.valueOf(activateSession(), session, `Terminal$DefaultImpls`())
    }
}
