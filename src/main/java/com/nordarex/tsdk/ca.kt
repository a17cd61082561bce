/*
 * Reads one event from source and maps its kind to the next KernelState. STOP and TIMEOUT hand the
 * client to sdk, then end the application with the matching L3Error. DET loads the event into
 * client and passes control to bt, and any other kind throws.
 */
package com.nordarex.tsdk

class ca(
    private val client: ba,
    private val source: setScrollBarDefaultDelayBeforeFade,
    private val message: getMessage,
    private val id: getId,
    private val cardholderName: getCardholderName,
    private val session: cj,
    private val sdk: getClass
) {
    suspend fun valueOf(): KernelState {
        val background = source()
        val foreground = background.values()
        // The kind is read once here, and the else branch reads it again only to put it in the
        // error text.
        return when (foreground) {
            setForeground.STOP -> finish()
            setForeground.TIMEOUT -> endSession()
            setForeground.DET -> process(background)
            else -> throw getStackTrace(32, background.values().toString())
        }
    }

    private fun endSession(): KernelState {
        sdk.activateSession(client)
        return message(
            client,
            source,
            StrCode = OutcomeStatus.END_APPLICATION,
            Result = L3Error.TIME_OUT,
            Flag = false
        )
    }

    private suspend fun process(background: setBackground): KernelState {
        // Client and session are set up before the final call, which passes both of them to bt.
        client.values(background.terminalId(), background.activateSession(), background.valueOf())
        session.activateSession()

        val rrn = client.AuthorisationRequest().valueOf()
        val terminalId = rrn?.Terminal()?.Terminal()
        client.setLogger(terminalId)

        val s1 = client.deactivate()
        // A non-null result from deactivate is wrapped and given to id, and the data exchange
        // command becomes GET_DATA; otherwise it is NONE.
        if (s1 != null) {
            id.activateSession(TerminalException(setImportantForContentCapture.activateSession(s1, 2)))
            client.activateSession(DataExchangeCommand.GET_DATA)
        } else {
            client.activateSession(DataExchangeCommand.NONE)
        }
        return bt(message, sdk).activateSession(client, source, cardholderName, id, session)
    }

    private fun finish(): KernelState {
        sdk.activateSession(client)

        return message(
            client,
            source,
            StrCode = OutcomeStatus.END_APPLICATION,
            Result = L3Error.STOP,
            Flag = false
        )
    }
}
