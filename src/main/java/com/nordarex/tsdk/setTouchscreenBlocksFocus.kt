/*
 * Exposes a date through a property delegate and reports whether reading it succeeds.
 */
package com.nordarex.tsdk

class setTouchscreenBlocksFocus : setMinimumHeight(setFadingEdgeLength.AuthorisationCallbackKt().valueOf()) {
    @get:JvmName("activateSession\$default")
    val date_B1B3: setAccessibilityPaneTitle by getEncryptedTransactionData()

    // False when reading the date fails
    fun TerminalSdk(): Boolean =
        try {
            // Reading the property runs the delegate's getter, and the value read is discarded.
            date_B1B3
            true
        } catch (e: setExpirationDateYear) {
            false
        }
}
