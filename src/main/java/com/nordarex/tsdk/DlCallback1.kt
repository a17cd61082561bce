/*
 * Casts the callback argument to setOnGroupClickListener and calls Terminal(true) on it; any other
 * argument type makes the cast throw ClassCastException.
 */
package com.nordarex.tsdk

internal object DlCallback1 : (Any) -> Unit  {
    override fun invoke(p1: Any) =
        handle(p1 as setOnGroupClickListener)

    fun handle(
        listener: setOnGroupClickListener
    ) {
        listener.Terminal(true)
    }
}
