package com.nordarex.tsdk

import com.nordarex.tsdk.api.callbacks.GetCardDataResult
import com.nordarex.tsdk.api.callbacks.UiMessage
import com.nordarex.tsdk.api.errors.TerminalException

/**
 * A handle which allows to trigger operations within a session
 */
abstract class ir(
    private val terminalHandle: if_,
    private val dispatcher: ii,
) : RedactedDetail {

    // Set once close() has run; blocks further get card data requests
    private var activated: Boolean = false

    private var activeSession: hm? = null

    protected val terminal: if_
        get() = terminalHandle

    override val redactedMessage: String
        get() = "$activated, $activeSession"

    /**
     * Starts get card data processing. Fails if the handle is closed or another
     * get card data session is still running.
     *
     * @param messageHandler Handler for UI messages
     * @param callback Receives the get card data result
     */
    @Synchronized
    fun getCardData(
        request: hq,
        messageHandler: (UiMessage) -> Unit,
        callback: (GetCardDataResult) -> Unit
    ) {
        b_2.valueOf(gf.TERMINAL_SESSION, "start get card data processing", null, 4)

        // A closed handle fails with code 4 before the session check, so after close this error
        // always wins over code 5.
        if (activated) {
            val exception = TerminalException(4, null, null)
            b_2.Terminal(exception)
            throw exception
        }

        // Only one session may run per handle, so a second request fails with code 5 while
        // activeSession is set.
        if (activeSession != null) {
            val exception = TerminalException(5, null, null)
            b_2.Terminal(exception)
            throw exception
        }

        terminal.Terminal().values(IdentityPayloadProcessor)
        val display = getUiMessage(
            0L,
            0L,
            getProcessingResult.PURCHASE,
            terminalHandle.`Terminal$DefaultImpls`().values(),
            null
        )
        // The also block runs before the assignment, so activeSession stays null if that call
        // throws.
        activeSession = jf(
            terminalHandle.activateSession(),
            terminalHandle.values(),
            request,
            display,
            messageHandler,
            wrapCallback(callback),
            jb(dispatcher, iy())
        ).also { it.`Terminal$DefaultImpls`() }
    }

    /**
     * Deactivates the active get card data session, or the terminal handle if none is running
     */
    @Synchronized
    fun deactivate() {
        b_2.valueOf(gf.TERMINAL_SESSION, "deactivate", null, 4)

        // Read once into a local so the null check and the call act on the same session.
        val session = activeSession
        if (session != null) {
            session.values()
        } else {
            terminalHandle.valueOf()
        }
    }

    /**
     * Closes this handle and ends the active get card data session
     */
    @Synchronized
    fun close() {
        // Repeated calls return here, so the session is ended at most once.
        if (activated) return

        activated = true

        activeSession?.let { session ->
            session.TerminalSdk()
        }
        // Cleared so that a later deactivate falls back to the terminal handle.
        activeSession = null
    }

    /**
     * Returns a callback which adds atomic operations before and after the given callback
     */
    protected fun <T> wrapCallback(callback: (T) -> Unit): (T) -> Unit = {
        synchronized(this) {
            activeSession = null
            // Runs under this handle's monitor, so the callback cannot interleave with close or
            // deactivate.
            terminal.values().`Terminal$DefaultImpls` {
                terminal.valueOf()
                callback(it)
                (it as? jm)?.junkify()
            }
        }
    }
}
