/*
 * Marks a Listener finished, and also successful only when constructed with enabled true.
 */
package com.nordarex.tsdk

class NotifyAction(private val enabled: Boolean) : (Listener) -> Unit {
    override fun invoke(p1: Listener) {
        setEnabled(p1)
    }

    fun setEnabled(listener: Listener) {
        listener.setFinished(true)
        if (enabled) {
            listener.setSuccess(enabled)
        }
    }
}
