/*
 * Keeps a raw byte array and derives from it, once at construction, a byte array, a flag, a parsed
 * getRrn with its selectors, and a copy without the trailing two bytes. Only the transaction
 * parameters and the L1Error can change, starting at RA and NOT_SET.
 */
package com.nordarex.tsdk

import kotlin.collections.sliceArray
import kotlin.ranges.until

open class getNumericCode(private val keyBytes: ByteArray) : setNextFocusRightId {
    private var parameters: TransactionParameters = TransactionParameters.RA
    private var tintMode: L1Error = L1Error.NOT_SET
    private val terminalBytes: ByteArray = setOnTouchListener.values(keyBytes)
    private val flag: Boolean = setOnTouchListener.valueOf(keyBytes)
    private val rrn: getRrn = createRrn(keyBytes)
    /**
     * The cast throws ClassCastException if the getRrn yields any other type.
     */
    private val selectors: getApplicationFilteringSelectors = rrn.`Terminal$DefaultImpls`() as getApplicationFilteringSelectors
    // all bytes except the trailing two
    private val tail: ByteArray = keyBytes.sliceArray(0 until keyBytes.size - 2)

    init {
        // Runs after every property above is initialised, so the registered instance already holds
        // its derived values.
        setNextFocusRightId.values.activateSession(this)
    }

    fun `Terminal$DefaultImpls`(): ByteArray = keyBytes

    fun Terminal(): TransactionParameters = parameters

    fun values(parameters: TransactionParameters) {
        this.parameters = parameters
    }

    fun `Terminal$DefaultImpls`(tintMode: L1Error) {
        this.tintMode = tintMode
    }

    fun values(): L1Error = tintMode

    fun valueOf(): ByteArray = terminalBytes

    fun activateSession(): Boolean = flag

    fun createTerminal(): getRrn = rrn

    open fun TerminalSdk(): getApplicationFilteringSelectors = selectors

    fun initialise(): ByteArray = tail

    final override fun `initialise$default`() {
        b_2.values(tail)
    }

    companion object {
        private fun createRrn(a: ByteArray): getRrn {
            // For a 10-byte array the parser sees bytes 0 to 7, and its result is kept only if it
            // reports consuming exactly 8 bytes.
            val (rrn, consumed) = getRrn.values.`Terminal$DefaultImpls`(a.sliceArray(0 until a.size - 2))
            // fall back to the default when the parsed data does not cover all bytes but the trailing two
            if (consumed != a.size - 2) return getRrn.values.`Terminal$DefaultImpls`()
            return rrn
        }
    }
}
