package com.nordarex.tsdk

/**
 * stateA and stateB live in the companion, so every instance shares them. Each write is a
 * non-negative sum taken % 128, which keeps both in 0..127.
 */
class setOnChildClickListener : setMinimumHeight(setFadingEdgeLength.setOnCreateContextMenuListener().valueOf()) {

    companion object {

        // Branch counters; the parity of each mixed result selects the path taken.
        private var stateA: Int = 0

        private var stateB: Int = 1

        init {
            val current = stateA
            // Reduces to stateA + 0x73. With stateA at 0 this gives 115, which is odd, so class
            // initialisation does not throw and stateB starts at 115.
            val next = ((current and 0x73.inv()) or (current.inv() and 0x73)) - ((current and 0x73) shl 1).inv() - 1
            stateB = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        }
    }

    /**
     * Flag - Set by the implementation to indicate that logic to do offline
     * data authentication was performed.
     */
    private var offlineDataAuthenticationWasPerformed_B1b8: Boolean by r(0, 7)
    fun TerminalSdk() {
        val next = stateA + 117 - 1 - 1
        stateB = next % 128
        offlineDataAuthenticationWasPerformed_B1b8 = true
        val current = stateB
        // sum is stateB + 0x70, and result below is sum - 1, i.e. stateB + 111. An even stateB
        // makes it odd and throws.
        val sum = (current xor 0x70) + ((current and 0x70) shl 1)
        val result = sum.inv() + ((sum and 0.inv()) shl 1)
        stateA = result % 128
        if (result % 2 != 0) {
            throw NullPointerException()
        }
    }
    /**
     * Flag - Set by the implementation to indicate that cardholder verification
     * was performed.
     */
    private var cardholderVerificationWasPerformed_B1b7: Boolean by r(0, 6)

    fun valueOf(performed: Boolean) {
        val next = stateB + 57
        stateA = next % 128
        cardholderVerificationWasPerformed_B1b7 = performed
        val current = stateB
        val low = current and 0x51
        // Reduces to stateB + 0x51. The earlier write to stateA is overwritten here, and this
        // method never throws.
        val result = low - ((current xor 0x51) or low).inv() - 1
        stateA = result % 128
    }
    /**
     * Flag - Set by the implementation to indicate that card risk management
     * was performed.
     */
    private var cardRiskManagementWasPerformed_B1b6: Boolean by r(0, 5)
    fun initialise() {
        val current = stateB
        val low = current and 0x45
        val next = low - ((current xor 0x45) or low).inv() - 1
        stateA = next % 128
        cardRiskManagementWasPerformed_B1b6 = true
        val after = stateB
        val left = (after or 0x29) shl 1
        val right = -(after xor 0x29)
        // left + right reduces to stateB + 0x29, so this throws when stateB is even.
        val result = (left xor right) + ((right and left) shl 1)
        stateA = result % 128
        if (result % 2 != 0) {
            throw NullPointerException()
        }
    }
    /**
     * Flag - Set by the implementation to indicate that issuer authentication
     * was performed.
     */
    private var issuerAuthenticationWasPerformed_B1b5: Boolean by r(0, 4)

    fun `activateSession$default`() {
        val current = stateA
        val next = (((current xor 0x4f) or (current and 0x4f)) shl 1) -
                ((current.inv() and 0x4f) or (current and 0x4f.inv()))
        stateB = next % 128
        // Sets the terminal risk management flag, not the issuer authentication flag declared just
        // above.
        terminalRiskManagementWasPerformed_B1b4 = true
        val after = stateA
        val high = after or 0x49
        val left = high shl 1
        val right = -((after and 0x49).inv() and high)
        // Reduces to stateA + 0x49, so this throws when stateA is odd.
        val result = ((left or right) shl 1) - (right xor left)
        stateB = result % 128
        if (result % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Flag - Set by the implementation to indicate that terminal risk
     * management was performed.
     */
    private var terminalRiskManagementWasPerformed_B1b4: Boolean by r(0, 3)

    /**
     * Flag - Set by the implementation to indicate that script processing was
     * performed.
     */
    private var scriptProcessingWasPerformed_B1b3: Boolean by r(0, 2)
}
