package com.nordarex.tsdk

/**
 * The APP_DEBUGGABLE check: passes when the app is not a debuggable build.
 */
class DebuggableCheck(private val debuggable: DebuggableApp) : AttestationCheck {
    override fun type(): AttestationType = AttestationType.APP_DEBUGGABLE

    override fun run(): AttestationResult = if (!debuggable.isDebuggable()) b_2.activateSession(this) else b_2.values(this)
}
