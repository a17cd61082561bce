/*
 * Subclasses setOnMenuItemClickListener and forwards every override to setOverflowIcon, returning
 * its AuthResponseCode lists or Boolean unchanged.
 */
package com.nordarex.tsdk

class SessionListProvider : setOnMenuItemClickListener() {
    /**
     * Each list override calls a differently named setOverflowIcon member, so names do not match
     * one to one.
     */
    override fun values(): List<AuthResponseCode> = setOverflowIcon.`Terminal$DefaultImpls`()
    override fun Terminal(): List<AuthResponseCode> = setOverflowIcon.values()
    override fun valueOf(): List<AuthResponseCode> = setOverflowIcon.Terminal()
    override fun activateSession(): List<AuthResponseCode> = setOverflowIcon.valueOf()
    /**
     * Uses the one-argument valueOf overload, not the parameterless one behind activateSession.
     */
    override fun `Terminal$DefaultImpls`(uiMessageCallback: setLayoutParams): Boolean = setOverflowIcon.valueOf(uiMessageCallback)
}
