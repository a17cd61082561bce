/*
 * Casts the callback argument to setOnGroupClickListener and reads its hapticFeedbackEnabled
 * property, returning Unit whatever the value is.
 */
package com.nordarex.tsdk

internal object DlCallback4 : (Any) -> Unit  {
    override fun invoke(p1: Any) =
        handle(p1 as setOnGroupClickListener)

    fun handle(
        listener: setOnGroupClickListener
    ) {
        listener.hapticFeedbackEnabled
    }
}
