/*
 * Processes a card response for this kernel state. Two values are first passed to
 * activateSession().valueOf, then handleResponse screens the input, and any non-null state it
 * returns ends processing. If screening gives null, the code checks for card data. When card data
 * exists, it sends a UiMessageCallbackKt built from that data and waits for the second EMV READ
 * RECORD response. With no card data, finishWithAac ends the flow. handleResponse returns null on
 * just one path: all tag conditions hold, two byte arrays match and the reader reports BYTE2.
 */
package com.nordarex.tsdk

import java.util.Arrays
import kotlin.collections.listOf

class ai(data: d1, state: setScrollBarDefaultDelayBeforeFade, processor: at, callback: getId) : z(data, state, processor, callback) {
    override fun valueOf(input: getNumericCode): KernelState? {
        // Both values go to activateSession().valueOf before the input is examined, so this
        // happens even when handleResponse exits early.
        val it = listOf(setFadingEdgeLength.getPrivateKeyMemento(), setFadingEdgeLength.startTransaction()).iterator()
        while (it.hasNext()) {
            activateSession().valueOf(it.next())
        }
        // A null result here means handleResponse took its single accepting path.
        val responseInfo = handleResponse(activateSession(), values(), Terminal(), input)
        if (responseInfo != null) {
            return responseInfo
        }
        val cardData = activateSession().getCardData()
        val nextState: KernelState?
        if (cardData != null) {
            `Terminal$DefaultImpls`().activateSession(UiMessageCallbackKt(cardData.Terminal(), cardData.valueOf()))
            nextState = KernelState.WAITING_FOR_2ND_EMV_READ_RECORD_RESPONSE
        } else {
            nextState = null
        }
        // nextState is null only when getCardData gave null, which routes to finishWithAac.
        return nextState ?: finishWithAac()
    }

    private fun finishWithAac(): KernelState? {
        val it = listOf(setFadingEdgeLength.TransactionApproved(), setFadingEdgeLength.`TerminalSdk$Configuration$Companion`(), setFadingEdgeLength.GetCardDataFailed(), setFadingEdgeLength.getExpirationDateMonth()).iterator()
        while (it.hasNext()) {
            activateSession().valueOf(it.next())
        }
        val errorCode = getErrorCode(CidCryptogramType.AAC, false)
        return setNavigationContentDescription.activateSession(activateSession(), `Terminal$DefaultImpls`(), errorCode)
    }

    /**
     * Status word 6985 and inputs whose activateSession() is false are handed to the processor
     * straight away. Every other failed check also ends in processor.Terminal.
     */
    private fun handleResponse(data: d1, state: setScrollBarDefaultDelayBeforeFade, processor: at, input: getNumericCode): KernelState? {
        // A response with status word 6985 is passed on to the processor together with the raw response
        if (setOnTouchListener.`Terminal$DefaultImpls`(input.valueOf(), StatusWord.SW_6985)) {
            return processor.valueOf(data, state, input.valueOf())
        }
        if (!input.activateSession()) {
            return processor.Terminal(data, state)
        }
        if (TerminalErrorCodes.activateSession(input.initialise(), data)) {
            if (meetsTagConditions(data)) {
                val expected = data.activateSession(setFadingEdgeLength.setScrollingCacheEnabled())
                val actual = data.Terminal(setFadingEdgeLength.setFastScrollAlwaysVisible())?.valueOf()
                // Arrays.equals counts two null arrays as equal, so the check passes when both
                // values are absent.
                if (!Arrays.equals(expected, actual)) {
                    return processor.Terminal(data, state)
                }
                val reader: setMinimumWidth<readResolve> = pn(data)
                // Only BYTE2 stores the new record and returns null, letting valueOf continue to
                // the card-data step.
                if (reader.`TerminalSdk$Configuration`().TerminalSdk() == u.BYTE2) {
                    val record = reader.`TerminalSdk$Configuration`()
                    data.values(p(record.initialise(), record.`activateSession$default`(), false))
                    data.valueOf(setFadingEdgeLength.getRedactedMessage())
                    return null
                }
                return processor.Terminal(data, state)
            }
        }
        return processor.Terminal(data, state)
    }

    /**
     * True only when data.TerminalSdk is false for all four values and the length check passes.
     */
    private fun meetsTagConditions(data: d1): Boolean {
        if (!data.TerminalSdk(setFadingEdgeLength.startTransaction().activateSession())) {
            if (!data.TerminalSdk(setFadingEdgeLength.getPrivateKeyMemento().activateSession())) {
                if (!data.TerminalSdk(setFadingEdgeLength.setSmoothScrollbarEnabled().activateSession())) {
                    if (!data.TerminalSdk(setFadingEdgeLength.setScrollingCacheEnabled().activateSession())) {
                        if (isLengthMultipleOfFour(data)) {
                            return true
                        }
                    }
                }
            }
        }

        return false
    }

    private fun isLengthMultipleOfFour(data: d1): Boolean {
        // For example, 8 % 4 == 0 passes and 6 % 4 == 2 fails.
        return data.`Terminal$DefaultImpls`(setFadingEdgeLength.startTransaction()).activateSession().activateSession() % 4 == 0
    }

}
