/*
 * Function object that deactivates a Listener through setActive(false).
 */
package com.nordarex.tsdk

object CloseSession : (Listener) -> Unit {
    override fun invoke(p1: Listener) {
        closeSession(p1)
    }

    fun closeSession(listener: Listener) {
        listener.setActive(false)
    }
}
