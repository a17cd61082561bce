/*
 * Casts the callback argument to setOnChildClickListener and calls TerminalSdk() on it; any other
 * argument type makes the cast throw.
 */
package com.nordarex.tsdk

internal object DlCallback5 : (Any) -> Unit  {
    override fun invoke(p1: Any) =
        handleChild(p1 as setOnChildClickListener)

    fun handleChild(
        listener: setOnChildClickListener
    ) {
        listener.TerminalSdk()
    }
}
