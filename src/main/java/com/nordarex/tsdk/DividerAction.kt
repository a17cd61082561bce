/*
 * Calls activateSession and values with false on the given setChildDivider.
 */
package com.nordarex.tsdk

internal object DividerAction : (setChildDivider) -> Unit {
    override fun invoke(s: setChildDivider): Unit = with(s) {
        activateSession(false)
        values(false)
    }
}
