/*
 * Wraps a d1 and a getId. values() pushes a value derived from the terminal back into it, then
 * reads an error code, then returns the resulting KernelState.
 */
package com.nordarex.tsdk

internal class x {

    private lateinit var terminal: d1
    private lateinit var out: getId

    constructor(terminal: d1, out: getId) {
        this.terminal = terminal
        this.out = out
    }

    /**
     * Leaves both lateinit fields unset, so values() then throws
     * UninitializedPropertyAccessException.
     */
    constructor()

    fun values(): KernelState {
        val terminal = terminal
        terminal.`Terminal$DefaultImpls`(
            setNavigationContentDescription.valueOf(
                terminal,
                setImportantForContentCapture.createTerminal(terminal.deactivate())
            )
        )
        val code = getErrorCode(this.terminal.AuthorisationRequest(), false)
        return setNavigationContentDescription
            .activateSession(this.terminal, out, code)
    }

    companion object {
        /**
         * Native method; its library must be loaded before b is called.
         */
        @JvmStatic
        external fun b(p0: String?): Long
    }
}
