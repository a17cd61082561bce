/*
 * Holds a flag, a terminal string and an optional session id, and checks the string's length at
 * construction.
 */
package com.nordarex.tsdk

class setAutofillHints(
    private val flag: Boolean,
    private val terminal: String,
    private val sessionId: Long?
) : KernelSettings() {
    companion object valueOf

    init {
        setContentDescription.activateSession(terminal)

        validate()
    }

    fun values(): Boolean = flag

    fun Terminal(): String = terminal

    fun `Terminal$DefaultImpls`(): Long? = sessionId

    private fun validate() {
        // The message lambda throws, so a terminal of any other length, such as nine characters,
        // fails with code 1_005.
        require(terminal.length == 10) { throw setOnCreateContextMenuListener(1_005, terminal) }
    }
}
