/*
 * Casts the callback argument to setOnGroupClickListener and calls activateSession(true) on it;
 * any other argument type makes the cast throw.
 */
package com.nordarex.tsdk

internal object DlCallback2 : (Any) -> Unit  {
    override fun invoke(p1: Any) =
        dispatch(p1 as setOnGroupClickListener)

    fun dispatch(
        listener: setOnGroupClickListener
    ) {
        listener.activateSession(true)
    }
}
