/*
 * Starts and stops one offline session, with both operations synchronized on the activator.
 * Activation logs, builds a session from the config through the factory, remembers it, and reports
 * the store's wrapped session with a null failure. Closing marks the activator as closing, shuts
 * down any remembered session and forgets it.
 */
package com.nordarex.tsdk

import com.nordarex.tsdk.api.TerminalSession
import com.nordarex.tsdk.api.callbacks.SessionActivationFailure

internal class OfflineActivator(
    private val config: if_,
    private val factory: ip,
    private val store: ht
) : it_2 {
    private var closing = false
    private var offlineSession: OfflineSession? = null

    @Synchronized
    override fun valueOf(onActivated: (TerminalSession, SessionActivationFailure?) -> Unit) {
        b_2.valueOf(gf.SESSION_CREATOR, "activate offline")
        b_2.Terminal(120005)
        val session = factory.values(config)
        offlineSession = session
        config.values().`Terminal$DefaultImpls` {
            // The callback runs inside the block given to config.values(), not directly in this
            // method.
            onActivated.invoke(store.valueOf(session), null)
        }
    }

    @Synchronized
    override fun valueOf() {
        val currentSession: ir?
        closing = true
        currentSession = offlineSession
        if (currentSession != null) {
            currentSession.valueOf()
        }
        // Cleared even when nothing was open, so a repeated close does nothing more.
        offlineSession = null
    }
}
