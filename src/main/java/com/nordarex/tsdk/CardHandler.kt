/*
 * Turns a getNumericCode into the next KernelState. The code's status check runs first, and then
 * its data is validated. Valid data is merged into the session by applyCardData before ej.values
 * builds the result. Each failure returns a NOT_READY state tagged with STATUS_BYTES or
 * CARD_DATA_ERROR.
 */
package com.nordarex.tsdk

class en(
    session: dy,
    fadeDelay: setScrollBarDefaultDelayBeforeFade,
    responder: er,
    identifier: getId,
    extra: dx
) : eg(session, fadeDelay, responder, identifier, extra) {

    override fun valueOf(code: getNumericCode): KernelState {
        // A failed check returns here before any data is read, so the error names the status
        // bytes.
        if (!code.activateSession()) {
            return Terminal().valueOf(
                activateSession(),
                values(),
                UserInterfaceStatus.NOT_READY,
                L2Error.STATUS_BYTES
            )
        }

        val data = code.initialise()
        // Only accept non-empty data that passes both checks.
        if (data.isNotEmpty() &&
            setImportantForContentCapture.`Terminal$DefaultImpls`(data, setFadingEdgeLength.Iso4217Currency().Terminal()) &&
            activateSession().`Terminal$DefaultImpls`(data, TagTemplate._70)
        ) {
            // Runs before ej.values so that the session passed to it already holds the merged
            // data.
            applyCardData(code)
            return ej.values(activateSession(), values(), `Terminal$DefaultImpls`(), Terminal(), initialise())
        }

        return Terminal().valueOf(
            activateSession(),
            values(),
            UserInterfaceStatus.NOT_READY,
            L2Error.CARD_DATA_ERROR
        )
    }

    private fun applyCardData(code: getNumericCode) {
        // The !! throws NullPointerException when the session has no card data.
        val cardData = activateSession().getCardData()!!
        if (cardData.`Terminal$DefaultImpls`()) {
            val rrn = code.createTerminal()
            if (rrn.Terminal().Terminal() == setFadingEdgeLength.Iso4217Currency().activateSession()) {
                val session: setLayoutParams = activateSession() as dy
                // Append the part of the reference that matches the card data length.
                if (cardData.Terminal() < 11) {
                    // For example, a length of 10 appends rrn.valueOf(), while a length of 11 or
                    // more appends rrn.TerminalSdk().
                    session.valueOf(session.TerminalSdk() + rrn.valueOf())
                } else {
                    session.valueOf(session.TerminalSdk() + rrn.TerminalSdk())
                }
            } else {
                // If the values differ, nothing is appended and the listeners are called instead.
                setChildIndicator(activateSession()).valueOf { listener -> listener.TerminalSdk() }
                setChildIndicatorBounds(activateSession()).valueOf { listener ->
                    listener.Terminal(true)
                    listener.activateSession(false)
                }
            }
        }
        // The card data is consumed once applied.
        activateSession().values(null)
    }
}
