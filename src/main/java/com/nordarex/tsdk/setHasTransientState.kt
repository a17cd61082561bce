/*
 * Keeps a string setting that is checked at construction, first by
 * setContentDescription.activateSession and then by length; a wrong length throws
 * setOnCreateContextMenuListener with code 1005 and the value.
 */
package com.nordarex.tsdk

class setHasTransientState(private val value: String) : KernelSettings() {
    companion object DefaultImpls

    init {
        setContentDescription.activateSession(value)
        validate()
    }

    fun `Terminal$DefaultImpls`(): String = value

    // The value must be exactly 10 characters long
    private fun validate() {
        if (value.length != 10) {
            throw setOnCreateContextMenuListener(1005, value)
        }
    }
}
