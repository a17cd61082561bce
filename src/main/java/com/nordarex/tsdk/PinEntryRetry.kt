/*
 * Subclass of fi whose valueOf delegates entirely to setCollapseContentDescription.activateSession
 * with the session value and the stored id.
 */
package com.nordarex.tsdk

class fk(
    pinKey: fm,
    context: setScrollBarDefaultDelayBeforeFade,
    widgetFactory: ft,
    private val id: getId,
) : fi(pinKey, context, widgetFactory) {

    override suspend fun valueOf(): KernelState? {
        return setCollapseContentDescription.activateSession(activateSession(), id)
    }
}
