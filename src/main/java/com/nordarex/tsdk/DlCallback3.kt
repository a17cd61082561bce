/*
 * Casts the callback argument to setOnGroupClickListener and calls activateSession(true), doing
 * the same work as DlCallback2 under another name.
 */
package com.nordarex.tsdk

internal object DlCallback3 : (Any) -> Unit  {
    override fun invoke(p1: Any) =
        activateSession(p1 as setOnGroupClickListener)

    fun activateSession(
        listener: setOnGroupClickListener
    ) {
        listener.activateSession(true)
    }
}
