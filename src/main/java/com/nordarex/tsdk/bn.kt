package com.nordarex.tsdk

class bn(
    config: ba,
    handler: setScrollBarDefaultDelayBeforeFade,
    messages: getMessage,
    media: getId,
    private val externalHandler: getClass
) : bk(config, handler, messages, media) {

    /**
     * Reports the session before ending the application with STOP.
     */
    override fun `activateSession$default`(): KernelState {
        getClass.activateSession(activateSession())

        val commandExecutor = Terminal()
        return commandExecutor.valueOf(activateSession(), values(), OutcomeStatus.END_APPLICATION, null, null, null,
            L3Error.STOP, null, false)
    }

    /**
     * Returns the same state whatever the input.
     */
    override fun Terminal(state: setBackground): KernelState {
        return KernelState.WAITING_FOR_PUT_DATA_RESPONSE_BEFORE_GEN_AC
    }

    override fun valueOf(state: getNumericCode): KernelState {
        if (state.activateSession()) {
            // Records go out one per call, oldest first; each PUT DATA response comes back here
            // until the queue is empty.
            if (activateSession().getPublicKey().isNotEmpty()) {
                // Hand over the next queued record and wait for its PUT DATA response
                val record: getRrn = activateSession().getPublicKey().removeAt(0)
                `Terminal$DefaultImpls`().activateSession(CardScheme(record))
                return KernelState.WAITING_FOR_PUT_DATA_RESPONSE_BEFORE_GEN_AC
            }

            // Reached only once the queue is empty. The !! throws if the lookup returns null.
            // OR-ing is idempotent: 0x12 becomes 0x92, and 0x92 stays 0x92.
            val first = activateSession().Terminal(setFadingEdgeLength.setSaveFromParentEnabled())!!.valueOf()[0]
            // Set the high bit of the first byte
            activateSession().Terminal(setFadingEdgeLength.setSaveFromParentEnabled())!!.valueOf()[0] =
                (first.toInt() or 0x80).toByte()
        }

        val outCardInfo = cb.Terminal(activateSession())
        `Terminal$DefaultImpls`().activateSession(outCardInfo)

        return KernelState.WAITING_FOR_GEN_AC_1
    }

    /**
     * Asks for the card to be presented again, passing three zero bytes.
     */
    override fun values(state: getNumericCode): KernelState {
        getClass.activateSession(activateSession())

        val commandExecutor = Terminal()
        return commandExecutor.Terminal(activateSession(), values(), UiRequestMessageId.PRESENT_CARD_AGAIN,
            UserInterfaceStatus.READY_TO_READ, ByteArray(3) { 0 }, OutcomeStatus.END_APPLICATION, OutcomeStart.B,
            false, UiRequestMessageId.PRESENT_CARD_AGAIN, state.values())
    }
}
