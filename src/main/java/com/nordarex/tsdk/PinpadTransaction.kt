/*
 * Runs one pinpad step: when the checker is not ready, the executor produces a request that is
 * routed by its parameters, either to a re-present-card prompt or to storing a 9F50 value. When it
 * is ready, the checker's response either ends the application with a stop status or starts the
 * whole step again.
 */
package com.nordarex.tsdk

/**
 * Orchestrates a pinpad transaction lifecycle.
 */
class PinpadTransaction(
    private val terminal: CardTerminal,
    private val checker: Checker,
    private val builder: MessageBuilder,
    private val executor: Executor,
    private val helper: Helper
) {

    suspend fun process(): TransactionResult {
        return if (!checker.isReady()) {
            val request = executor.execute()
            dispatch(request)
        } else {
            val response = checker.check()
            // Any response kind other than STOP or DET throws UnexpectedStateException carrying 32
            // and the kind's name.
            when (response.kind()) {
                ResponseType.STOP -> finish()
                // DET goes back through the readiness check and may take either branch on the next
                // pass.
                ResponseType.DET -> restart()
                else -> throw UnexpectedStateException(32, response.kind().toString())
            }
        }
    }

    private fun dispatch(request: Request): TransactionResult {
        // Has no else branch, so each parameter value needs its own branch here.
        return when (request.parameters()) {
            TransactionParameters.RA -> handleRa(request)
            TransactionParameters.L1RSP -> handleL1Rsp(request)
        }
    }

    private fun handleL1Rsp(request: Request): TransactionResult {
        Helper.activate(terminal)
        // asks for the card to be presented again, reader ready to read
        return builder.build(
            terminal,
            checker,
            Prompt.PRESENT_CARD_AGAIN,
            ReaderStatus.READY_TO_READ,
            byteArrayOf(0, 0, 0),
            Step.END_APPLICATION,
            Flag.B,
            false,
            Prompt.PRESENT_CARD_AGAIN,
            request.mode()
        )
    }

    private fun handleRa(request: Request): TransactionResult {
        if (request.isActive()) {
            val payload = request.bytes()
            // tag 9F50 followed by a six-byte value
            if (payload.size == 9 && payload[0] == 0x9F.toByte() && payload[1] == 0x50.toByte() && payload[2] == 0x06.toByte()) {
                val record = terminal.find(RecordKeys.slot())
                // If no record is found for the slot, the value is not stored.
                record?.store(payload.copyOfRange(3, 9))
            }
        }
        // Returns NONE whether or not anything was stored, and also for inactive requests.
        return TransactionResult.NONE
    }

    private suspend fun restart(): TransactionResult = process()

    private fun finish(): TransactionResult {
        Helper.activate(terminal)
        // ends the current application with a stop status
        return builder.finish(
            terminal,
            checker,
            Step.END_APPLICATION,
            status = ProcessingStatus.STOP,
            retry = false
        )
    }
}
