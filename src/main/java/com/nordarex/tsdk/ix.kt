/*
 * Ties card-reading state changes to two timeout counters and reports
 * GetCardDataErrorCause.TIMEOUT through the callback when either fires. Terminal runs the action
 * for the new state, then stores it, so the READY action can inspect the state being left.
 * Unsupported transitions are reported and thrown as TerminalException.
 */
package com.nordarex.tsdk

import com.nordarex.tsdk.api.callbacks.GetCardDataErrorCause
import com.nordarex.tsdk.api.errors.TerminalException

class ix constructor(parent: ii,
                     private val onCardDataError: (GetCardDataErrorCause) -> Unit,
                     factory: iw) : jd {
    private lateinit var state: CardReadingState
    /**
     * Both counters send expiry to the same handler, so the reported error never says which one
     * fired.
     */
    private val totalElapsedTimer: `is` = factory.Terminal(parent.values(), iu.TOTAL_ELAPSED_TIMEOUT) { timeoutCounterHandler(it) }
    private val discoveryTimer: `is` = factory.Terminal(parent.Terminal(), iu.DISCOVERY_TIMEOUT) { timeoutCounterHandler(it) }

    init {
        // Must run first: state is lateinit, so a READY request before any assignment would fail
        // reading it.
        Terminal(CardReadingState.IDLE)
    }

    override fun Terminal(state: CardReadingState) {
        when (state) {
            CardReadingState.IDLE -> {
                onIdle()
            }
            CardReadingState.PROCESSING -> {
                onProcessing()
            }
            CardReadingState.READY -> {
                checkState()
            }
            CardReadingState.DISPOSE -> {
                stopTimers()
            }
            else -> {
                val message = state.toString()
                val exception = TerminalException(10015, message, null)
                b_2.Terminal(exception)
                throw exception
            }
        }
        this.state = state
    }

    // Entering READY: acts on the state being left
    private fun checkState() {
        // Only IDLE or PROCESSING may precede READY: from IDLE both counters get the call, from
        // PROCESSING only discovery; READY twice or after DISPOSE throws.
        when (state) {
            CardReadingState.IDLE -> {
                totalElapsedTimer.`Terminal$DefaultImpls`()
                discoveryTimer.`Terminal$DefaultImpls`()
            }
            CardReadingState.PROCESSING -> {
                discoveryTimer.`Terminal$DefaultImpls`()
            }
            else -> {
                val message = state.toString()
                val exception = TerminalException(10015, message, null)
                b_2.Terminal(exception)
                throw exception
            }
        }
    }

    private fun onIdle() {
        totalElapsedTimer.values()
        discoveryTimer.values()
    }

    private fun onProcessing() {
        discoveryTimer.valueOf()
    }

    private fun timeoutCounterHandler(timer: iu) {
        reportTimeout()
    }

    private fun reportTimeout() {
        onCardDataError.invoke(GetCardDataErrorCause.TIMEOUT)
    }

    private fun stopTimers() {
        totalElapsedTimer.Terminal()
        discoveryTimer.Terminal()
    }
}
