/*
 * Pairs a KernelIdentifier with a terminal object and gives the pair its own toString, equals and
 * hashCode. Each of these first updates the shared companion counters modulo 128, and toString
 * returns the fixed text "KIDTTC".
 */
package com.nordarex.tsdk

internal class setPivotY(
    private val config: KernelIdentifier,
    private val terminal: fz,
) {

    override fun toString(): String {
        val i = valuesCounter + 73
        terminalCounter = i % 128
        if (i % 2 != 0) throw NullPointerException()
        return "KIDTTC"
    }

    override fun equals(other: Any?): Boolean {
        val current = terminalCounter
        val i = current + 53
        val next = i % 128
        valuesCounter = next
        if (i % 2 == 0) throw NullPointerException()
        if (this === other) {
            terminalCounter = (next + 125) % 128
            return true
        }
        if (other !is setPivotY) {
            val j = (current + 39) % 128
            valuesCounter = j
            terminalCounter = (j + 15) % 128
            return false
        }
        // Both fields are compared by reference, so two instances that hold equal but distinct
        // config or terminal objects count as different.
        if (config !== other.config) {
            val j = (next + 9) % 128
            terminalCounter = j
            valuesCounter = (j + 97) % 128
            return false
        }
        if (terminal !== other.terminal) {
            terminalCounter = (next + 103) % 128
            return false
        }
        terminalCounter = (next + 61) % 128
        return true
    }

    override fun hashCode(): Int {
        val i = terminalCounter + 63
        valuesCounter = i % 128
        return if (i % 2 != 0) {
            // When the sum is odd, the config hash is multiplied by 31 and the terminal hash is
            // added to it.
            config.hashCode() * 31 + terminal.hashCode()
        } else {
            (config.hashCode() - 121) shr terminal.hashCode()
        }
    }

    companion object {
        // Obfuscation counters; the parity checks on them do not fail in normal use.
        private var valuesCounter = 1
        private var terminalCounter = 0
    }
}
