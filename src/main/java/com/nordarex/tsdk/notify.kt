/*
 * Builds a getRrn result from a setLayoutParams. For KERNEL_3 it first hands a looked-up value to
 * setImportantForContentCapture.activateSession. It then creates a getRrn and adds one entry for
 * each input item that either of two lookups can resolve. The shared counters advance modulo 128,
 * and their parity decides whether a call throws and which mode is passed when the getRrn is
 * created.
 */
package com.nordarex.tsdk

object notify {
    private var valueOf = 0
    private var activateSession = 1

    /**
     * At load, valueOf 0 plus 0x53 sets the counter to 83.
     */
    init {
        activateSession = (valueOf + 0x53) % 128
    }

    @JvmStatic
    fun `Terminal$DefaultImpls`(sendTransactionCmd: setLayoutParams): getRrn? {
        val counter = valueOf + 9
        activateSession = counter % 128
        if (counter % 2 == 0) {
            sendTransactionCmd.`Terminal$DefaultImpls`()
            throw ArithmeticException()
        }
        // Only KERNEL_3 takes this extra step; every other kernel goes straight to building the
        // result.
        if (sendTransactionCmd.`Terminal$DefaultImpls`() == KernelIdentifier.KERNEL_3) {
            val step = activateSession + 0x59
            valueOf = step % 128
            if (step % 2 != 0) {
                sendTransactionCmd.Terminal(setFadingEdgeLength.setBackgroundTintList())
                throw NullPointerException()
            }
            // A null lookup skips the call; a non-null one passes its valueOf() with the fixed
            // arguments 3, 7 and true.
            sendTransactionCmd.Terminal(setFadingEdgeLength.setBackgroundTintList())?.let { t ->
                setImportantForContentCapture.activateSession(t.valueOf(), 3, 7, true)
                valueOf = (activateSession + 0x47) % 128
            }
        }
        valueOf()
        val er = Terminal(sendTransactionCmd)
        activateSession = (valueOf + 85) % 128
        return er
    }

    private fun Terminal(sendTransactionCmd: setLayoutParams): getRrn? {
        val counter = activateSession + 11
        valueOf = counter % 128
        val s = setFadingEdgeLength.Terminal().activateSession()
        // An even sum picks 30 and an odd sum picks 80: with activateSession at 9 the sum is 20,
        // so 30 is used.
        val mode = if (counter % 2 == 0) 30 else 80
        val pinpadCardsAidRange = getRrn.values.Terminal(s, null, null, null, false, mode)
        val iterator = sendTransactionCmd.activateSession().iterator()
        activateSession = (valueOf + 83) % 128
        while (iterator.hasNext()) {
            val step = valueOf + 0x27
            activateSession = step % 128
            if (step % 2 == 0) {
                sendTransactionCmd.`initialise$default`(iterator.next().activateSession())
                throw NullPointerException()
            }
            val drawable = iterator.next()
            // The item is looked up with `initialise$default` first, then with valueOf on the same
            // key; if both return null, the item adds nothing.
            var maxCard = sendTransactionCmd.`initialise$default`(drawable.activateSession())
            if (maxCard != null) {
                valueOf = (activateSession + 0x39) % 128
            } else {
                valueOf = (activateSession + 0x57) % 128
                maxCard = sendTransactionCmd.valueOf(drawable.activateSession())
                activateSession = (valueOf + 0x67) % 128
            }
            if (maxCard != null) {
                val update = valueOf + 0x41
                activateSession = update % 128
                if (update % 2 == 0) {
                    pinpadCardsAidRange.`Terminal$DefaultImpls`(maxCard.`activateSession$default`())
                    throw NullPointerException()
                }
                // Adds one entry per resolved item, in the order the iterator yields them.
                pinpadCardsAidRange.`Terminal$DefaultImpls`(maxCard.`activateSession$default`())
            }
            valueOf = (activateSession + 85) % 128
        }
        val end = valueOf + 0x7b
        activateSession = end % 128
        if (end % 2 == 0) {
            throw NullPointerException()
        }
        return pinpadCardsAidRange
    }

    private fun valueOf() {
        val counter = valueOf + 0x4d
        activateSession = counter % 128
        val handler = getResponseHandler
        if (counter % 2 == 0) {
            throw ArithmeticException()
        }
    }
}
