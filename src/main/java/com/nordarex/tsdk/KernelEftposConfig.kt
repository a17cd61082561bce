/*
 * Holds a TAC - Denial string for the Kernel Eftpos kernel and reports the KERNEL_EFTPOS
 * identifier. Its validation check passes only when the string is exactly 10 characters long, and
 * otherwise logs the actual length. Equality and hashing use only the TAC string, while toString
 * returns a fixed tag instead of the value.
 */
package com.nordarex.tsdk

/**
 * Kernel Eftpos configuration holding the TAC - Denial value.
 */
class KernelEftposConfig(private val tac: String) : setClipToOutline() {

    private val kind = KernelIdentifier.KERNEL_EFTPOS

    fun valueOf(): String {
        return tac
    }

    override fun Terminal(): KernelIdentifier {
        return kind
    }

    // The TAC - Denial must be exactly 10 characters long
    override fun `Terminal$DefaultImpls`(): Boolean {
        if (this.tac.length != 10) {
            // The logged length equals tac.length, so an 8-character value logs "actual: 8" and
            // the check returns false.
            SdkEventLog.Terminal("Invalid TAC - Denial length in Kernel Eftpos configuration, expected: 10, actual: " + this.valueOf().length)

            return false
        }

        return true
    }

    override fun toString(): String {
        // Returns a constant, so the TAC value itself never appears in string output.
        return "kec"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is KernelEftposConfig) {
            return false
        }

        if (this.tac != other.tac) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Matches equals, which compares only tac.
        return tac.hashCode()
    }

    companion object Terminal

}
