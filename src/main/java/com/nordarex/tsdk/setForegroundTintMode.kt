/*
 * Holds a handler and a label for a message bound for the UI destination; teardown releases the
 * handler and blanks the label.
 */
package com.nordarex.tsdk

class setForegroundTintMode(
    private val handler: n,
    private var label: String
) : setForegroundGravity() {

    private val mode = MessageDestination.UI

    fun values(): n = handler

    fun activateSession(): String = label

    override fun `activateSession$default`(): MessageDestination = mode

    override fun `initialise$default`() {
        handler.`activateSession$default`()
        label = ""
    }
}
