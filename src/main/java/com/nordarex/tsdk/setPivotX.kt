/*
 * Wraps a terminal object, a boolean flag and a setTop, and exposes them through accessors, along
 * with two byte arrays taken from the setTop once at construction. Every method first advances the
 * two counters in the companion object, which all instances share, and keeps each in the range 0
 * to 127 by taking the remainder modulo 128. Several methods then test whether an intermediate sum
 * is odd or even before they return. Equality and hashing are built from the three constructor
 * values, and the byte arrays play no part in them.
 */
package com.nordarex.tsdk

class setPivotX(
    private val terminal: fz,
    private val flag: Boolean,
    private val top: setTop
) {
    /**
     * Read once when the object is built, so later changes to what top returns are not seen here,
     * and Terminal() hands back this same array.
     */
    private val keyBytes: ByteArray = top.valueOf().valueOf()
    /**
     * Null when top.`Terminal$DefaultImpls`() yields null, because of the safe call; TerminalSdk()
     * returns it unchanged.
     */
    private val sessionBytes: ByteArray? = top.`Terminal$DefaultImpls`()?.valueOf()

    fun activateSession(): fz {
        // With the starting counters, createCounter is 1, so i is 118 and initCounter becomes 118.
        // The sum is even, so createCounter becomes (118 + 79) % 128 = 69 before terminal is
        // returned.
        val i = createCounter + 117
        val next = i % 128
        initCounter = next
        if (i % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        createCounter = (next + 79) % 128
        return terminal
    }

    fun values(): Boolean {
        val i = createCounter + 79
        val next = i % 128
        initCounter = next
        if (i % 2 != 0) throw NullPointerException()
        createCounter = (next + 97) % 128
        return flag
    }

    fun `Terminal$DefaultImpls`(): setTop {
        val i = createCounter + 81
        val next = i % 128
        initCounter = next
        if (i % 2 != 0) throw NullPointerException()
        val j = next + 23
        createCounter = j % 128
        if (j % 2 == 0) throw ArithmeticException("/ by zero")
        return top
    }

    fun valueOf(): Int {
        val start = initCounter
        createCounter = (start + 75) % 128
        val bytes = top.Terminal().valueOf()
        // An empty array returns 0 at once without calling
        // setImportantForContentCapture.initialise, so that call only ever receives non-empty
        // input.
        if (bytes.isEmpty()) {
            createCounter = (initCounter + 123) % 128
            val current = initCounter
            createCounter = (current + 91) % 128
            createCounter = (current + 23) % 128
            return 0
        }
        initCounter = (createCounter + 91) % 128
        val result = setImportantForContentCapture.initialise(bytes)
        createCounter = (initCounter + 95) % 128
        return result
    }

    fun Terminal(): ByteArray {
        val start = initCounter
        createCounter = (start + 29) % 128
        createCounter = (start + 17) % 128
        return keyBytes
    }

    fun TerminalSdk(): ByteArray? {
        val i = initCounter + 71
        createCounter = i % 128
        if (i % 2 == 0) throw NullPointerException()
        return sessionBytes
    }

    override fun toString(): String {
        val next = (initCounter + 49) % 128
        createCounter = next
        initCounter = (next + 67) % 128
        return "CC"
    }

    override fun equals(other: Any?): Boolean {
        val current = createCounter
        val i = current + 63
        val next = i % 128
        initCounter = next
        if (i % 2 != 0) throw NullPointerException()
        if (this === other) {
            val j = next + 97
            createCounter = j % 128
            if (j % 2 == 0) throw NullPointerException()
            return true
        }
        if (other !is setPivotX) {
            val k = current + 103
            val k2 = k % 128
            initCounter = k2
            val result = k % 2 != 0
            val j = k2 + 58 - 1
            createCounter = j % 128
            if (j % 2 == 0) throw NullPointerException()
            return result
        }
        // terminal is compared by reference and flag by value, while top is compared with its own
        // equals.
        if (terminal === other.terminal) {
            if (flag != other.flag) {
                val j = (current + 83) % 128
                initCounter = j
                createCounter = (j + 69) % 128
                return false
            }
            if (top == other.top) {
                val j = createCounter + 119
                initCounter = j % 128
                if (j % 2 != 0) throw NullPointerException()
                return true
            }
            val j = (createCounter + 119) % 128
            initCounter = j
            createCounter = (j + 97) % 128
            return false
        }
        val j = (next + 5) % 128
        createCounter = j
        val k = j + 35
        initCounter = k % 128
        if (k % 2 != 0) throw NullPointerException()
        return false
    }

    override fun hashCode(): Int {
        val i = initCounter + 45
        createCounter = i % 128
        var result = if (i % 2 == 0) terminal.hashCode() - 95 else terminal.hashCode() * 31
        var flagValue = if (flag) 1 else 0
        if (flagValue != 0) {
            val j = createCounter + 43
            initCounter = j % 128
            flagValue = if (j % 2 != 0) 0 else 1
        }
        // The flag adds 0 or 1 before the running value is multiplied by 31 and the hash of top is
        // added.
        result = (result + flagValue) * 31 + top.hashCode()
        val k = initCounter + 11
        createCounter = k % 128
        if (k % 2 == 0) throw NullPointerException()
        return result
    }

    companion object {
        // Obfuscation counters; the parity checks on them do not fail in normal use.
        private var initCounter = 0
        private var createCounter = 1
    }
}
