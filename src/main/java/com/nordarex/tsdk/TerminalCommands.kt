/*
 * Produces KernelState values for a fixed set of outcomes: a successful card read, select-next,
 * several end-application variants with different user-interface statuses, and a bare stop that
 * carries no message. The overload taking an L2Error and activateSession both feed the private
 * eight-argument builder; activateSession reaches it through the private five-argument helper. The
 * other builders assemble header, message and indication inline. The class declares no fields of
 * its own. Only the first overload writes into terminalDef before it builds its result.
 */
package com.nordarex.tsdk

/**
 * Each public method builds a KernelState from three parts (header, message and indication) and
 * hands them to notifyAll.Terminal together with this instance.
 */
internal class TerminalCommands : notifyAll() {

    /**
     * This is the only overload that puts caller-supplied response, qualifier and flush values
     * into the message. It is also the only one that passes a non-null fourth argument to
     * notifyAll.Terminal.
     */
    fun Terminal(
        terminalDef: ch,
        nativeInterfaceDef: setScrollBarDefaultDelayBeforeFade,
        deviceInterface: UiRequestMessageId,
        nextStep: OutcomeStatus,
        selected: ValueQualifierKind,
        response: ByteArray?,
        flush: ByteArray?,
        tsdkEvent: OutcomeCvm
    ): KernelState {

        // The header uses only notifyAll.activateSession defaults, so none of this method's
        // arguments reach it.
        val rspHdr = o(
            notifyAll.activateSession.TerminalSdk(),
            notifyAll.activateSession.`activateSession$default`(),
            notifyAll.activateSession.initialise(),
            notifyAll.activateSession.`initialise$default`(),
            notifyAll.activateSession.Terminal()
        )

        // CARD_READ_SUCCESSFULLY is fixed as the status, and a null response or flush is passed
        // through unchanged.
        val rspMsg = notifyAll.Terminal(
            deviceInterface,
            UserInterfaceStatus.CARD_READ_SUCCESSFULLY,
            notifyAll.activateSession.`Terminal$DefaultImpls`(),
            response,
            selected,
            flush,
            null
        )

        // Unlike the other builders, this indication sets its fourth slot to false rather than
        // null, carries tsdkEvent in the last slot, and takes its start value from
        // getTotalElapsedTimeout().
        val ind =
            notifyAll.Terminal(
                nextStep,
                notifyAll.activateSession.getTotalElapsedTimeout(),
                true,
                false,
                null,
                tsdkEvent
            )

        // The lookup may yield null, in which case the byte rewrite is skipped. When it is
        // present, the indexing at 3 requires at least four elements.
        val rrn: getRrn? = terminalDef.Terminal(
            setFadingEdgeLength.setBackgroundTintList()
        )
        if (rrn != null) {
            // Rewrite byte 3 of the RRN data
            rrn.valueOf()[3] =
                setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(rrn.valueOf()[3], 3, 4, 0)
        }

        // toByte() keeps only the low eight bits of a wider integer, so 0x1A5 would become 0xA5.
        val responseControlByte: Byte =
            terminalDef.deactivate().values().activateSession().toByte()

        // The narrowed byte goes back into terminalDef as a one-element array, paired with a value
        // from setFadingEdgeLength.
        terminalDef.`Terminal$DefaultImpls`(
            getRrn.values.Terminal(
                setFadingEdgeLength.activateSession().activateSession(),
                byteArrayOf(responseControlByte)
            )
        )

        // Both writes into terminalDef are complete before terminalDef, and the value notify
        // derives from it, are handed on here.
        return notifyAll.Terminal(
            this,
            terminalDef,
            nativeInterfaceDef,
            notify.`Terminal$DefaultImpls`(terminalDef),
            ind,
            rspMsg,
            rspHdr,
            null
        )
    }

    /**
     * SELECT_NEXT and OutcomeStart.C are fixed, and controlByte becomes the header's third part.
     * When sp is omitted, its null default is replaced by notifyAll.activateSession.Terminal(),
     * because the builder takes a non-null array.
     */
    fun Terminal(
        terminalDef: ch,
        nativeInterfaceDef: setScrollBarDefaultDelayBeforeFade,
        controlByte: L2Error,
        sp: ByteArray? = null
    ): KernelState =
        Terminal(
            notifyAll.activateSession.values(),
            OutcomeStatus.SELECT_NEXT,
            terminalDef,
            nativeInterfaceDef,
            notifyAll.activateSession.createTerminal(),
            sp ?: notifyAll.activateSession.Terminal(),
            OutcomeStart.C,
            controlByte
        )

    /**
     * Returns nothing. It forwards CLEAR_DISPLAY, CARD_READ_SUCCESSFULLY, a fresh 0,0,3 array from
     * the companion and a trailing null to a five-argument Terminal whose first parameter is
     * nativeInterfaceDef.
     */
    fun Terminal(
        nativeInterfaceDef: setScrollBarDefaultDelayBeforeFade
    ) {
        Terminal(
            nativeInterfaceDef,
            UiRequestMessageId.CLEAR_DISPLAY,
            UserInterfaceStatus.CARD_READ_SUCCESSFULLY,
            Terminal.activateSession(),
            null
        )
    }

    /**
     * Ends the application with SEE_PHONE and READY_TO_READ. STATUS_BYTES is fixed as the header's
     * third part and value fills its fifth.
     */
    fun Terminal(
        terminalDef: ch,
        nativeInterfaceDef: setScrollBarDefaultDelayBeforeFade,
        value: ByteArray
    ): KernelState {

        val rspHdr = o(
            notifyAll.activateSession.TerminalSdk(),
            notifyAll.activateSession.`activateSession$default`(),
            L2Error.STATUS_BYTES,
            notifyAll.activateSession.`initialise$default`(),
            value
        )

        // The message bytes come from the companion's `Terminal$DefaultImpls`(), a new 0,0,13
        // array on each call.
        val rspMsg = notifyAll.Terminal(
            UiRequestMessageId.SEE_PHONE,
            UserInterfaceStatus.READY_TO_READ,
            Terminal.`Terminal$DefaultImpls`(),
            notifyAll.activateSession.getHapticFeedbackEnabled(),
            ValueQualifierKind.NONE,
            notifyAll.activateSession.activateSession(),
            null
        )

        // The start is OutcomeStart.B and only the third slot is set; the timeout-error overload
        // below uses exactly the same indication.
        val ind =
            notifyAll.Terminal(
                OutcomeStatus.END_APPLICATION,
                OutcomeStart.B,
                true,
                null,
                null,
                null
            )

        return notifyAll.Terminal(
            this,
            terminalDef,
            nativeInterfaceDef,
            null,
            ind,
            rspMsg,
            rspHdr,
            null
        )
    }

    /**
     * Fixes ERROR_OTHER_CARD, END_APPLICATION and the getTotalElapsedTimeout() start, and applies
     * the same null-to-default rule for sp as the L2Error overload. Its only caller is
     * activateSession.
     */
    private fun Terminal(
        terminalDef: ch,
        nativeInterfaceDef: setScrollBarDefaultDelayBeforeFade,
        commandDef: UserInterfaceStatus,
        scope: L2Error,
        sp: ByteArray? = null
    ): KernelState =
        Terminal(
            UiRequestMessageId.ERROR_OTHER_CARD,
            OutcomeStatus.END_APPLICATION,
            terminalDef,
            nativeInterfaceDef,
            commandDef,
            sp ?: notifyAll.activateSession.Terminal(),
            notifyAll.activateSession.getTotalElapsedTimeout(),
            scope
        )

    /**
     * The result reports NOT_READY, with STATUS_BYTES as the header's third part.
     */
    fun activateSession(
        terminalDef: ch,
        nativeInterfaceDef: setScrollBarDefaultDelayBeforeFade,
        sp: ByteArray?
    ): KernelState =
        Terminal(
            terminalDef,
            nativeInterfaceDef,
            UserInterfaceStatus.NOT_READY,
            L2Error.STATUS_BYTES,
            sp
        )

    /**
     * Places ERROR_OTHER_CARD and L1Error.TIME_OUT_ERROR in the header's first two slots, and
     * sends NOT_READY with the companion's 0,0,0 array in the message.
     */
    fun `Terminal$DefaultImpls`(
        terminalDef: ch,
        nativeInterfaceDef: setScrollBarDefaultDelayBeforeFade
    ): KernelState {

        val rspHdr = o(
            UiRequestMessageId.ERROR_OTHER_CARD,
            L1Error.TIME_OUT_ERROR,
            notifyAll.activateSession.initialise(),
            notifyAll.activateSession.`initialise$default`(),
            notifyAll.activateSession.Terminal()
        )

        // The message id comes from UiRequestMessageId.DefaultImpls rather than the header's
        // ERROR_OTHER_CARD, so the header and message ids can differ here.
        val rspMsg = notifyAll.Terminal(
            UiRequestMessageId.DefaultImpls.`Terminal$DefaultImpls`(),
            UserInterfaceStatus.NOT_READY,
            Terminal.Terminal(),
            notifyAll.activateSession.getHapticFeedbackEnabled(),
            ValueQualifierKind.NONE,
            notifyAll.activateSession.activateSession(),
            null
        )

        val ind =
            notifyAll.Terminal(
                OutcomeStatus.END_APPLICATION,
                OutcomeStart.B,
                true,
                null,
                null,
                null
            )

        return notifyAll.Terminal(
            this,
            terminalDef,
            nativeInterfaceDef,
            null,
            ind,
            rspMsg,
            rspHdr,
            null
        )
    }

    /**
     * Builds a stop result: the message is null, the start is N_A, and L3Error.STOP fills the
     * header's fourth slot, which the other builders fill with `initialise$default`().
     */
    fun Terminal(
        terminalDef: ch,
        nativeInterfaceDef: setScrollBarDefaultDelayBeforeFade
    ): KernelState {

        val rspHdr = o(
            UiRequestMessageId.N_A,
            notifyAll.activateSession.`activateSession$default`(),
            notifyAll.activateSession.initialise(),
            L3Error.STOP,
            notifyAll.activateSession.Terminal()
        )

        val ind =
            notifyAll.Terminal(
                OutcomeStatus.END_APPLICATION,
                OutcomeStart.N_A,
                true,
                null,
                null,
                null
            )

        return notifyAll.Terminal(
            this,
            terminalDef,
            nativeInterfaceDef,
            null,
            ind,
            null,
            rspHdr,
            null
        )
    }

    /**
     * target goes into both the header and the message, so the two always carry the same id.
     * requestCode fills the header's third slot and sp its fifth, while nextStep and control reach
     * only the indication.
     */
    private fun Terminal(
        target: UiRequestMessageId,
        nextStep: OutcomeStatus,
        terminalDef: ch,
        nativeInterfaceDef: setScrollBarDefaultDelayBeforeFade,
        commandDef: UserInterfaceStatus,
        sp: ByteArray,
        control: OutcomeStart,
        requestCode: L2Error
    ): KernelState {

        val rspHdr = o(
            target,
            notifyAll.activateSession.`activateSession$default`(),
            requestCode,
            notifyAll.activateSession.`initialise$default`(),
            sp
        )

        // The message bytes always come from the companion's Terminal(), so every caller of this
        // builder sends 0,0,0 whatever sp holds.
        val rspMsg = notifyAll.Terminal(
            target,
            commandDef,
            Terminal.Terminal(),
            notifyAll.activateSession.getHapticFeedbackEnabled(),
            ValueQualifierKind.NONE,
            notifyAll.activateSession.activateSession(),
            null
        )

        val ind = notifyAll.Terminal(
            nextStep,
            control,
            true,
            null,
            null,
            null
        )

        return notifyAll.Terminal(
            this,
            terminalDef,
            nativeInterfaceDef,
            null,
            ind,
            rspMsg,
            rspHdr,
            null
        )
    }

    // Fixed three-byte status sequences
    companion object Terminal {
        /**
         * Each public accessor here delegates to a private factory that builds a new array with
         * byteArrayOf, so a caller that mutates one result cannot change later ones.
         */
        fun Terminal(): ByteArray =
            valueOf()

        /**
         * Its only caller is the SEE_PHONE end-application overload.
         */
        fun `Terminal$DefaultImpls`(): ByteArray =
            TerminalSdk()

        /**
         * Its only caller is the Unit-returning overload that forwards CLEAR_DISPLAY.
         */
        fun activateSession(): ByteArray =
            values()

        private fun valueOf(): ByteArray =
            byteArrayOf(0, 0, 0)

        private fun values(): ByteArray =
            byteArrayOf(0, 0, 3)

        private fun TerminalSdk(): ByteArray =
            byteArrayOf(0, 0, 13)
    }
}
