package com.nordarex.tsdk

public class ee : setMinimumHeight(setFadingEdgeLength.TransactionApproved().valueOf()) {

    private val derivationKeyIndex = s(0)
    private val cryptogramVersionNumber = s(1)

    public fun TerminalSdk(): ed {
        val result = ed().apply {
            // Data shorter than 10 bytes fails with code 2004, and the message gives the actual
            // size.
            if (this@ee.`Terminal$DefaultImpls`().size < 10) {
                throw openContextMenu(2004, "${this@ee.`Terminal$DefaultImpls`().size} < 10")
            }
            // The first two bytes are left out of the ed.
            Terminal(this@ee.`Terminal$DefaultImpls`().sliceArray(2..9))
        }

        return result
    }
}
