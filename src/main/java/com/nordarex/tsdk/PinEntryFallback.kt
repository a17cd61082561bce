/*
 * Subclass of fi that produces a KernelState in two stages: a lookup through fo first, then
 * fv.activateSession with the stored arguments.
 */
package com.nordarex.tsdk

class fp(
    pinKey: fm,
    context: setScrollBarDefaultDelayBeforeFade,
    widgetFactory: ft,
    private val id: getId,
    private val valueQualifier: getValueQualifier,
    private val xValue: setX,
    private val contentSession: setContentCaptureSession,
) : fi(pinKey, context, widgetFactory) {

    override suspend fun valueOf(): KernelState? {
        // A non-null result from fo is returned at once, so fv.activateSession is reached only
        // when fo yields null.
        val isYes = fo(activateSession(), id).valueOf()
        if (isYes != null) {
            return isYes
        }
        return fv.activateSession(
            activateSession(),
            values(),
            Terminal() as getDeclaringClass,
            xValue,
            id,
            valueQualifier,
            contentSession,
        )
    }
}
