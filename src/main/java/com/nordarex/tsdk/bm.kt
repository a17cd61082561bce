/*
 * Picks the next KernelState when a session is activated. If fade.valueOf() is true, the kind of
 * the pending item either reruns activateSession or raises an error. Otherwise a message from
 * idSource is dispatched by its type. Only RA messages are inspected, and a matching payload has
 * its value bytes handed to a message built by terminal.
 */
package com.nordarex.tsdk

import kotlin.collections.sliceArray
import kotlin.ranges.until

class bm(private val terminal: ba, private val fade: setScrollBarDefaultDelayBeforeFade, private val idSource: getId) {

    suspend fun activateSession(): KernelState {
        if (fade.valueOf()) {
            val background = fade.`Terminal$DefaultImpls`()
            // Any kind other than STOP or DET throws getStackTrace with code 32 and the kind's
            // text.
            return when (background.values()) {
                setForeground.STOP -> restartAfterStop()
                setForeground.DET -> restartAfterDet()
                else -> throw getStackTrace(32, background.values().toString())
            }
        }
        val decodedMsg = idSource.valueOf()
        // This when covers both RA and L1RSP as an expression, so it has no else branch.
        return when (decodedMsg.Terminal()) {
            TransactionParameters.RA -> handle(decodedMsg)
            TransactionParameters.L1RSP -> defaultResult()
        }
    }

    // Both outcomes start the session sequence again.
    private suspend fun restartAfterStop(): KernelState = activateSession()

    private suspend fun restartAfterDet(): KernelState = activateSession()

    private fun handle(decodedMsg: getNumericCode): KernelState {
        if (decodedMsg.activateSession()) {
            // Nine bytes: tag 9F 50, length 6, then the six value bytes.
            if (decodedMsg.initialise().size == 0x9 &&
                decodedMsg.initialise()[0] == 0x9F.toByte() &&
                decodedMsg.initialise()[1] == 'P'.code.toByte() &&
                decodedMsg.initialise()[2] == 0x6.toByte()
            ) {
                // Indices 3 through 8 are copied, which are the six value bytes after the tag and
                // length.
                val encPin = decodedMsg.initialise().sliceArray(3 until 9)
                val message = terminal.Terminal(
                    setFadingEdgeLength.setContentDescription()
                )
                // If terminal returns null, nothing is sent, and the result is NONE either way.
                message?.values(encPin)
            }
            return defaultResult()
        }
        return defaultResult()
    }

    companion object {
        /**
         * Every path that does not restart ends here.
         */
        private fun defaultResult(): KernelState = KernelState.NONE
    }

}
