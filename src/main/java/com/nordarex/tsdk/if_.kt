/*
 * Holds the collaborators of one terminal session and controls activation and deactivation, both
 * synchronized on this object. activate checks the session key format, refuses while a session
 * exists, and hands the license key to cardData. In offline mode it creates the session and then
 * passes the callback to it. Every exception along this path is reported to the callback as an
 * INTERNAL_ERROR failure instead of being thrown. deactivate closes the session and clears it.
 */
package com.nordarex.tsdk

import com.nordarex.tsdk.api.TerminalSession
import com.nordarex.tsdk.api.callbacks.SessionActivationFailure
import com.nordarex.tsdk.api.callbacks.SessionActivationFailureCause
import com.nordarex.tsdk.api.callbacks.TerminalServicesRequest
import com.nordarex.tsdk.api.errors.TerminalException

class if_(
    @get:JvmName("activateSession")
    val cardData: GetCardDataResult,
    @get:JvmName("values")
    val sessionConfig: CallbackThread,
    @get:JvmName("Terminal\$DefaultImpls")
    val transactionResult: TransactionResult,
    @JvmField
    var terminal: hn,
    @get:JvmName("Terminal")
    val deviceInfo: hf,
    private val initialiseCallback: (TerminalServicesRequest) -> Unit
) {
    /**
     * Null while inactive; set by offline activation and cleared by deactivate.
     */
    private var session: it_2? = null
    private lateinit var lastSessionKey: String

    @Synchronized
    @JvmName("Terminal")
    fun activate(
        sessionKey: String,
        licenseKey: String,
        connectionConfig: ip,
        terminalDetails: ht,
        offlineMode: Boolean,
        callback: (
            TerminalSession?,
            SessionActivationFailure?,
        ) -> Unit
    ) {
        b_2.valueOf(
            gf.TERMINAL,
            "activate, offline mode: $offlineMode",
            null,
            4
        )
        (try {
            // The key needs six alphanumerics, a hyphen, then 8 to 48 alphanumerics or hyphens.
            // "AB12cd-1234-5678" passes, while "ABC123-XYZ" fails with code 12.
            if (sessionKey.matches(Regex("^[a-zA-Z0-9]{6}-[a-zA-Z0-9-]{8,48}$")).not()) {
                TerminalException(12, null, null).also {
                    b_2.Terminal(it)
                    throw it
                }
            }
            // Only one session at a time, so activating again without deactivate fails with code
            // 6.
            if (session != null) {
                TerminalException(6, null, null).also {
                    b_2.Terminal(it)
                    throw it
                }
            }
            initialiseSession(licenseKey)

            if (offlineMode) {
                session = il(this, connectionConfig, terminalDetails)
            }
            // Null marks success, so only a caught exception reaches the also block below.
            session!!.valueOf(callback)
            null
        } catch (e: Exception) {
            e
        })?.also {
            // The TerminalExceptions thrown above also land here, so the caller always hears about
            // a failure through the callback.
            b_2.TerminalSdk("Error while activation")
            callback(null, DefaultSessionActivationFailure(SessionActivationFailureCause.INTERNAL_ERROR, it))
        }
    }

    @Synchronized
    @JvmName("valueOf")
    fun deactivate() {
        b_2.valueOf(
            gf.TERMINAL,
            "deactivate",
            null,
            4
        )
        b_2.Terminal(
            140001,
            null,
            null,
            6
        )

        // With no session, only the log calls run.
        session?.run {
            valueOf()
        }
        session = null
    }

    /**
     * A failure from cardData is rethrown as code 2 with the original message, and activate then
     * reports it through the callback.
     */
    private fun initialiseSession(key: String) {
        lastSessionKey = key
        try {
            val data = cardData

            data.valueOf(lastSessionKey)
        } catch (e: Exception) {
            TerminalException(2, e.message, null).also {
                b_2.Terminal(it)
                throw it
            }
        }
    }
}
