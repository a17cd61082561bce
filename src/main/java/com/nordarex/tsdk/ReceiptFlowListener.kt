/*
 * Casts each argument to SetOnChildClickListener, so any other type throws ClassCastException,
 * then activates it.
 */
package com.nordarex.tsdk

internal object ReceiptFlowListener : (Any) -> Unit {
    override fun invoke(p1: Any) {
        onClick(p1 as SetOnChildClickListener)
    }

    private fun onClick(listener: SetOnChildClickListener) {
        listener.activateSession()
    }
}
