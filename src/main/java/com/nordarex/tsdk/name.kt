/*
 * Supplies lists of AuthResponseCode by taking the lists from setOverflowIcon and appending fixed
 * codes to two of them. It also answers a per-kernel yes/no question through
 * setBottomEdgeEffectColor. Every override updates the shared companion counters, and a parity
 * check on them can make a call throw.
 */
package com.nordarex.tsdk

internal class name : setOnMenuItemClickListener() {

    companion object {
        private var counterA = 0
        private var counterB = 1
    }

    /**
     * Both branches build the same three codes in the same order, 08, 10 and 11. plus returns a
     * new list with them after the base codes and keeps any duplicates.
     */
    override fun values(): List<AuthResponseCode> {
        val counter = counterA + 0x13
        counterB = counter % 128
        // The cast throws ClassCastException if setOverflowIcon returns something that is not a
        // Collection.
        val collection = setOverflowIcon.`Terminal$DefaultImpls`() as Collection<AuthResponseCode>
        val list: List<AuthResponseCode> = if (counter % 2 == 0) {
            val numbers = arrayOfNulls<AuthResponseCode>(3)
            numbers[0] = AuthResponseCode.CODE_08_HONOUR_WITH_ID
            numbers[1] = AuthResponseCode.CODE_10_PARTIAL_APPROVAL
            numbers[2] = AuthResponseCode.CODE_11_VIP_APPROVAL
            @Suppress("UNCHECKED_CAST")
            (listOf(*numbers) as List<AuthResponseCode>)
        } else {
            listOf(
                AuthResponseCode.CODE_08_HONOUR_WITH_ID,
                AuthResponseCode.CODE_10_PARTIAL_APPROVAL,
                AuthResponseCode.CODE_11_VIP_APPROVAL
            )
        }
        val result = collection.plus(list)
        counterB = (counterA + 71) % 128
        return result
    }

    /**
     * Appends CODE_13_INVALID_AMOUNT_CONVERSION after the list that setOverflowIcon.values()
     * returns.
     */
    override fun Terminal(): List<AuthResponseCode> {
        counterB = (counterA + 0xd) % 128
        val list = (setOverflowIcon.values() as Collection<AuthResponseCode>).plus(
            listOf(
                AuthResponseCode.CODE_13_INVALID_AMOUNT_CONVERSION,
            )
        )
        val next = counterB + 0x21
        counterA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return list
    }

    override fun valueOf(): List<AuthResponseCode> {
        val counter = counterA + 0x59
        counterB = counter % 128
        val list = setOverflowIcon.Terminal()
        if (counter % 2 == 0) {
            throw ArithmeticException()
        }
        return list
    }

    override fun activateSession(): List<AuthResponseCode> {
        val counter = counterA + 0x41
        counterB = counter % 128
        val list = setOverflowIcon.valueOf()
        val next = counterB + 0x4b
        counterA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return list
    }

    /**
     * The answer is computed before the counter step, so a throw discards a result that has
     * already been computed.
     */
    override fun `Terminal$DefaultImpls`(kernel: setLayoutParams): Boolean {
        val result = setBottomEdgeEffectColor(kernel).`TerminalSdk$Configuration`().initialise()
        val counter = counterB + 99
        counterA = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }
}
