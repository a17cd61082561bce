/*
 * Receives KernelOutcome values from a channel in a coroutine and hands them to errorCause.values
 * in ascending valueOf() order, starting at 0. Outcomes that arrive early wait in a buffer until
 * every lower number has been passed on. A CodedException from the channel is logged, converted by
 * currency, and delivered through the same sink.
 */
package com.nordarex.tsdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

/**
 * @suppress
 */
class setStateDescription(private val channel: ReceiveChannel<KernelOutcome>, private val errorCause: GetCardDataErrorCause, private val currency: getCurrency) {
    /**
     * Holds outcomes received but not yet forwarded because a lower number is still missing.
     */
    private val items = mutableListOf<KernelOutcome>()
    /**
     * Next sequence number to forward; starts at 0.
     */
    private var count: Int = 0

    fun activateSession(scope: CoroutineScope) {
        scope.launch {
            try {
                while (true) {
                    val result = channel.receiveCatching()
                    if (result.isClosed) {
                        // A channel closed with a cause rethrows it so the catch below reports it,
                        // while a normal close gives null and ends the loop.
                        result.exceptionOrNull()?.let { throw it }
                    }
                    val item = result.getOrNull() ?: break
                    items.add(item)

                    // Buffer out-of-order outcomes and pass them on strictly in sequence
                    while (true) {
                        // If 2 and 1 are buffered and count is 0, nothing is forwarded; when 0
                        // arrives, 0, 1 and 2 go out and count becomes 3.
                        val card = items.minByOrNull { it.valueOf() }
                        if (null == card || card.valueOf() != this@setStateDescription.count) {
                            break
                        }
                        items.remove(card)
                        this@setStateDescription.count = card.valueOf() + 1
                        errorCause.values(card)
                    }
                }
            }
            catch (tap: CodedException) {
                SdkEventLog.Terminal("Exception received via outcome channel")
                // After this the loop does not resume, so no further outcomes are read.
                errorCause.values(currency.valueOf(tap))
            }
        }
    }
}
